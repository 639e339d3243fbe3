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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoreSysSettingsApiTest {
    private final SysSettingsApi api = new SysSettingsApi();

    @Before
    public void setUp() throws Exception {
        MiChatApplication.HOST = AppConstants.payHost = Backend.start(0);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void getSysParamCachesTheAnswerAndSendsUser() throws Exception {
        UserSession.setUserid("1001");
        ApiResult<SysParamBean> result = new ApiResult<>();
        api.getSysParam(true, result);
        assertNotNull(result.await().data);
        assertEquals("Y", Backend.params("/api/sys/param").get("isfirst"));
        assertEquals("1001", Backend.params("/api/sys/param").get("userid"));
        String cached = new PrefsStore(PrefNames.SYS_PARAM).getString(AppConstants.Keys.SYS_PARAM_DATA, "");
        assertNotNull(SysParamBean.paseSysPamData(cached));
    }
}
