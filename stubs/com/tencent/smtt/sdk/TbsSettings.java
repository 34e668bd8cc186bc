// Stand-in for the web-core SDK's load settings (outside code): the app sets none.
package com.tencent.smtt.sdk;

public class TbsSettings {
}
