/*
 * Turns incoming TIM messages into java.util.Observable notifications. The first getInstance
 * builds the singleton, which registers itself with TIMManager. clear unregisters it, drops its
 * observers and resets the instance, so the next getInstance registers a fresh one.
 */
package unnamed;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * 消息分发器
 * 将收到的 TIM 消息分发给各观察者
 */
public class MessageDispatcher extends Observable implements TIMMessageListener {
    //单例实例引用
    private static volatile MessageDispatcher instance;

    //只有在 MessageDispatcher 内部才能访问该构造方法
    private MessageDispatcher() {
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * 获得 MessageDispatcher 的实例
     */
    public static MessageDispatcher getInstance() {
        // The volatile field and the second null check inside the lock keep two threads from both
        // constructing an instance.
        if (instance == null) {
            synchronized (MessageDispatcher.class) {
                if (instance == null) {
                    instance = new MessageDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage message : list) {
            // Observable notifies only while the changed flag is set and clears the flag after
            // each notify, so the flag is set again for every message.
            setChanged();
            notifyObservers(message);
        }
        return false;
    }

    public void dispatchMessage(TIMMessage timMessage) {
        setChanged();
        notifyObservers(timMessage);
    }


    /**
     * 重置单例实例
     */
    public void clear() {
        TIMManager.getInstance().removeMessageListener(this);
        deleteObservers();
        instance = null;
    }

}
