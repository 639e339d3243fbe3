package com.tencent;

/** Stand-in for the IM SDK's custom element: raw data plus a description. */
public class TIMCustomElem extends TIMElem {
    private byte[] data;
    private String desc;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
