package com.sh.libcommon;

public final class R {
    private R(){}
}
