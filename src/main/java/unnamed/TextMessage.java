/*
 * Builds a chat message that holds the text element first and then a custom element whose
 * description is the flag as a decimal string, so a receiver can read the flag beside the text.
 */
package unnamed;

import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

/**
 * 文字消息：文字之后带一个自定义元素，描述为 flag（1 为拒接电话时的快捷回复）
 */
public class TextMessage extends ChatMessage {

    public TextMessage(String text, int flag) {
        super(new TIMMessage());
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(text);
        message.addElement(textElem);
        TIMCustomElem flagElem = new TIMCustomElem();
        flagElem.setDesc(String.valueOf(flag));
        message.addElement(flagElem);
    }
}
