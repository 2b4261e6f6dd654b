package com.example.commonbase.event;

/**
 * @Description 声明token过期的事件域
 */
public class TokenInvalidEvent {
}
