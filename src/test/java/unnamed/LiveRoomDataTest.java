/*
 * Checks that Gson fills the live-room model classes from small JSON literals, asserting on fields
 * or getters that cover strings, ints, nested objects and a list. Parsing needs no Android
 * runtime, so this test runs under plain JUnit.
 */
package unnamed;

import com.google.gson.Gson;
import com.mm.michat.liveroom.model.AnchorCreateRoomInfo;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;

import org.junit.Test;

import static org.junit.Assert.*;

public class LiveRoomDataTest {

    @Test
    public void liveRoomDataParsesWithGson() {
        Gson gson = new Gson();
        // Keys match the field names exactly; look_num stays a string while isLinkMic arrives as a
        // JSON number and is compared as the int 1.
        LiveListInfo info = gson.fromJson("{\"room_id\":\"r1\",\"look_num\":\"30\",\"isLinkMic\":1}", LiveListInfo.class);
        assertEquals("r1", info.room_id);
        assertEquals("30", info.look_num);
        assertEquals(1, info.isLinkMic);

        // linkUser and share are nested objects, so the getter chains below pass only if Gson
        // builds the inner types as well.
        LiveMemberJoin join = gson.fromJson("{\"room_id\":\"r1\",\"pkStatus\":2,\"pkPrize\":\"5\","
                + "\"linkUser\":{\"userid\":\"u9\",\"StreamId\":\"s9\"},\"share\":{\"title\":\"t\"}}", LiveMemberJoin.class);
        assertEquals(2, join.getPkStatus());
        assertEquals("5", join.getPkPrize());
        assertEquals("s9", join.getLinkUser().getStreamId());
        assertEquals("t", join.getShare().getTitle());

        AnchorCreateRoomInfo anchor = gson.fromJson("{\"push_url\":\"rtmp://p\",\"timeOut\":15,\"anchorPkSwitch\":\"1\"}", AnchorCreateRoomInfo.class);
        assertEquals("rtmp://p", anchor.getPush_url());
        assertEquals(15, anchor.getTimeOut());
        assertEquals("1", anchor.getAnchorPkSwitch());

        // Two empty objects in alldataList still count as two elements; pkPrize is numeric here,
        // unlike the string pkPrize in LiveMemberJoin.
        LiveOnlineMemberEntityReqParam online = gson.fromJson("{\"alldataList\":[{},{}],\"look_num\":\"8\",\"pkPrize\":3}", LiveOnlineMemberEntityReqParam.class);
        assertEquals(2, online.alldataList.size());
        assertEquals(3, online.pkPrize);

        PkTimeInfo time = gson.fromJson("{\"pkTime\":300,\"pkPuniTime\":60}", PkTimeInfo.class);
        assertEquals(300, time.getPkTime());
        assertEquals(60, time.getPkPuniTime());
        // The JSON key is pk_status while the getter is getPkStatus, and the parsed value 3 must
        // equal RoomStateConstants.PK_STATUS_PKING.
        PkStatusInfo status = gson.fromJson("{\"pk_status\":3,\"pkSelfResult\":\"10\"}", PkStatusInfo.class);
        assertEquals(RoomStateConstants.PK_STATUS_PKING, status.getPkStatus());
        assertEquals("10", status.getPkSelfResult());
        assertEquals(7, gson.fromJson("{\"type\":7}", RoomMessageType.class).type);
    }
}
