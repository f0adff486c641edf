// Stand-in for Umeng push's UMessage (com.umeng.message.entity), which no registry serves:
// a pushed message; the code only receives it in the handler, which the stand-in never calls.
package com.umeng.message.entity;

public class UMessage {
}
