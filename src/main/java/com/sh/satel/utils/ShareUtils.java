package com.sh.satel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * File sharing. Uses the system share sheet (WeChat is one of its targets) instead of the WeChat
 * SDK.
 */
public class ShareUtils {

    /**
     * Offers the file to apps that accept files; the uri comes from the app's FileProvider
     * (authority com.sh.satel.fileprovider).
     */
    public static void shareWechatFriend(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, "com.sh.satel.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, file.getName());
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
