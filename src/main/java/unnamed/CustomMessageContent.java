package unnamed;

/**
 * C2C 自定义消息的内容；请求消息只用空内容，按类型区分。
 */
public class CustomMessageContent {
}
