/*
 * Runs SysSettingsApi against the local HTTP backend: each call delivers into an ApiResult that
 * the test reads after await(). setUp aims both MiChatApplication.HOST and AppConstants.payHost at
 * a fresh server. tearDown stops it, which also clears recorded params and forced failures, so
 * each test starts from the route data files alone. A success must leave its answer in
 * preferences; an error answer must not.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SysSettingsApiTest {
    private final SysSettingsApi api = new SysSettingsApi();

    @Before
    public void setUp() throws Exception {
        // start(0) takes any free port, so the URL differs per test and must be set again each
        // time.
        MiChatApplication.HOST = AppConstants.payHost = Backend.start(0);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void getSysParamCachesTheAnswerAndSendsTheUser() throws Exception {
        UserSession.setUserid("1001");
        ApiResult<SysParamBean> result = new ApiResult<>();
        api.getSysParam(true, result);
        assertNotNull(result.await().data);
        // params gives the last request sent to that path: the true argument went out as
        // isfirst=Y, along with the user id set above.
        assertEquals("Y", Backend.params("/api/sys/param").get("isfirst"));
        assertEquals("1001", Backend.params("/api/sys/param").get("userid"));
        // The raw answer is stored under SYS_PARAM_DATA and must parse back into a bean.
        String cached = new PrefsStore(PrefNames.SYS_PARAM).getString(AppConstants.Keys.SYS_PARAM_DATA, "");
        assertNotNull(SysParamBean.paseSysPamData(cached));
    }

    @Test
    public void settingsCallsReturnTheBackendData() throws Exception {
        ApiResult<List<SysParamBean.MenuBean>> menu = new ApiResult<>();
        api.getMenuList(menu);
        assertEquals("in://setting", menu.await().data.get(1).url);

        ApiResult<String> raw = new ApiResult<>();
        api.getRawConfig(raw);
        assertTrue(raw.await().data.contains("\"version\":\"1\""));

        ApiResult<PersonalListBean> personal = new ApiResult<>();
        api.getPersonalList(personal);
        assertEquals("我的钱包", personal.await().data.menu.get(0).name);
        assertFalse(new PrefsStore(PrefNames.SP_SETTING).getString(AppConstants.SpKey.PERSONAL_LIST).isEmpty());

        ApiResult<Upgrade> upgrade = new ApiResult<>();
        api.getUpgrade(upgrade);
        assertEquals("2.0.1", upgrade.await().data.version);

        ApiResult<String> content = new ApiResult<>();
        api.getUpgradeContent(content);
        assertEquals("修复已知问题", content.await().data);
    }

    @Test
    public void errorAnswerFailsWithItsErrnoAndIsNotCached() throws Exception {
        // Forces this path to answer errno 101 with this content, which is a server-side error
        // rather than a failed connection.
        Backend.fail("/api/sys/personal", 101, "服务繁忙");
        ApiResult<PersonalListBean> result = new ApiResult<>();
        api.getPersonalList(result);
        assertEquals(101, result.await().errCode);
        assertEquals("服务繁忙", result.msg);
        assertNull(result.data);
        // Robolectric gives each test fresh preferences, so empty here means the error answer was
        // not stored.
        assertTrue(new PrefsStore(PrefNames.SP_SETTING).getString(AppConstants.SpKey.PERSONAL_LIST).isEmpty());
    }

    @Test
    public void backendDownFailsWithMinusOne() throws Exception {
        // With the server down the request can't connect, which is reported as errCode -1.
        Backend.stop();
        ApiResult<SysParamBean> result = new ApiResult<>();
        api.getSysParam(false, result);
        assertEquals(-1, result.await().errCode);
        assertTrue(result.done);
    }
}
