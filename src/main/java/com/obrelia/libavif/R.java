package com.obrelia.libavif;

public final class R {
    private R() {
    }
}
