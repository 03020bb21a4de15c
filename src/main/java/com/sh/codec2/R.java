package com.sh.codec2;

public final class R {
    private R() {

    }
}
