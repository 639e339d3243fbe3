package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zego.zegoliveroom.callback.IZegoEndJoinLiveCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the live SDK's room client (a media server and renderer: nothing is captured, sent
 * or drawn). Rooms live in this process: a login answers with the streams published to that room,
 * publishing and stopping tell the other members, room messages reach the other members, and only
 * a stream published in this process can be played. An audience login to a room that nobody is in
 * fails unless setRoomConfig lets the audience create rooms, and a login without a room id fails. Answers come on the main thread.
 */
public class ZegoLiveRoom {
    private static final Map<String, List<ZegoLiveRoom>> rooms = new HashMap<String, List<ZegoLiveRoom>>();
    private static long messageSeq = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, View> playViews = new HashMap<String, View>();
    private String userID = "";
    private String roomID;
    private String publishStreamID;
    private boolean audienceCreateRoom;
    private boolean frontCam;
    private IZegoRoomCallback roomCallback;
    private IZegoIMCallback imCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoLivePublisherCallback publisherCallback;

    public void setUser(String userID) {
        this.userID = userID;
    }

    public void setRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) {
        // userStateUpdate is ignored, so no member ever hears that others joined or left; in the
        // real SDK, true turns on those user-state notices.
        this.audienceCreateRoom = audienceCreateRoom;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        imCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public boolean setFrontCam(boolean front) {
        frontCam = front;
        return true;
    }

    /** role 1 is an anchor, 2 the audience. */
    public boolean loginRoom(final String roomID, int role, final IZegoLoginCompletionCallback callback) {
        final boolean open = roomID != null && (role == 1 || audienceCreateRoom || rooms.containsKey(roomID));
        final List<ZegoStreamInfo> streams = new ArrayList<ZegoStreamInfo>();
        if (open) {
            if (!rooms.containsKey(roomID)) {
                rooms.put(roomID, new ArrayList<ZegoLiveRoom>());
            }
            for (ZegoLiveRoom member : rooms.get(roomID)) {
                if (member.publishStreamID != null) {
                    streams.add(member.streamInfo());
                }
            }
            rooms.get(roomID).add(this);
            this.roomID = roomID;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoginCompletion(open ? 0 : 1002, streams.toArray(new ZegoStreamInfo[0]));
            }
        });
        return true;
    }

    public boolean logoutRoom() {
        stopPublishing();
        playViews.clear();
        if (roomID != null) {
            rooms.get(roomID).remove(this);
            if (rooms.get(roomID).isEmpty()) {
                rooms.remove(roomID);
            }
        }
        roomID = null;
        return true;
    }

    public boolean startPublishing(final String streamID, String title, int flag) {
        final boolean inRoom = roomID != null;
        if (inRoom) {
            publishStreamID = streamID;
            tellMembers(2001);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (publisherCallback != null) {
                    publisherCallback.onPublishStateUpdate(inRoom ? 0 : 1, streamID, new HashMap<String, Object>());
                }
            }
        });
        return inRoom;
    }

    public boolean stopPublishing() {
        if (publishStreamID != null) {
            tellMembers(2002);
            publishStreamID = null;
        }
        return true;
    }

    public boolean startPlayingStream(final String streamID, View view) {
        boolean published = false;
        for (List<ZegoLiveRoom> members : rooms.values()) {
            for (ZegoLiveRoom member : members) {
                published |= streamID != null && streamID.equals(member.publishStreamID);
            }
        }
        final int state = published ? 0 : 1003;
        if (published) {
            playViews.put(streamID, view);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playerCallback != null) {
                    playerCallback.onPlayStateUpdate(state, streamID);
                }
            }
        });
        return published;
    }

    public boolean stopPlayingStream(String streamID) {
        return playViews.remove(streamID) != null;
    }

    public boolean sendRoomMessage(int type, int category, int priority, String content, final IZegoRoomMessageCallback callback) {
        final String room = roomID;
        final long id = ++messageSeq;
        if (room != null) {
            final ZegoRoomMessage message = new ZegoRoomMessage();
            // Only type and content are set on the message others get, and category and priority
            // are ignored; the real SDK sends it through its server with the sender's id and name.
            message.messageType = type;
            message.content = content;
            for (final ZegoLiveRoom member : others()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (member.imCallback != null) {
                            member.imCallback.onRecvRoomMessage(room, new ZegoRoomMessage[]{message});
                        }
                    }
                });
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSendRoomMessage(room != null ? 0 : 1, room, id);
            }
        });
        return room != null;
    }

    public boolean endJoinLive(String userID, final IZegoEndJoinLiveCallback callback) {
        int result = 1;
        for (final ZegoLiveRoom member : others()) {
            if (member.userID.equals(userID)) {
                result = 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (member.playerCallback != null) {
                            member.playerCallback.onRecvEndJoinLiveCommand(ZegoLiveRoom.this.userID, ZegoLiveRoom.this.userID, roomID);
                        }
                    }
                });
            }
        }
        final int answer = result;
        final String room = roomID;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onEndJoinLive(answer, room);
            }
        });
        return true;
    }

    private ZegoStreamInfo streamInfo() {
        ZegoStreamInfo info = new ZegoStreamInfo();
        info.streamID = publishStreamID;
        info.userID = userID;
        return info;
    }

    private List<ZegoLiveRoom> others() {
        List<ZegoLiveRoom> list = new ArrayList<ZegoLiveRoom>();
        if (roomID != null) {
            list.addAll(rooms.get(roomID));
            list.remove(this);
        }
        return list;
    }

    private void tellMembers(final int type) {
        final ZegoStreamInfo[] streams = new ZegoStreamInfo[]{streamInfo()};
        final String room = roomID;
        for (final ZegoLiveRoom member : others()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (member.roomCallback != null) {
                        member.roomCallback.onStreamUpdated(type, streams, room);
                    }
                }
            });
        }
    }
}
