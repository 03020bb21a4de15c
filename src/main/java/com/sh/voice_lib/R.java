package com.sh.voice_lib;

public final class R {

    private R() {

    }
}
