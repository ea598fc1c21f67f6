package com.zz.sdk;

public final class R {
}
