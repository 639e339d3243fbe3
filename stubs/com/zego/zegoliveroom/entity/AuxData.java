package com.zego.zegoliveroom.entity;

/** Stand-in for the live SDK's entity of the same name; the app only passes it on. */
public class AuxData {
}
