/*
 * Builds the app's storage paths and copies, moves, deletes and hashes files. Each path getter
 * takes the base directory chosen by getExternalFilesDir(), appends one of the folder constants
 * and, for most getters, a subfolder named after today's date. Missing directories are created
 * before the path is returned. copyData and moveData walk a source file or tree and recreate it
 * under a target directory, naming clashes "name(n).ext" unless overwriting is asked for. On API
 * levels below O they use the stream helper copy() or File.renameTo, and from O on they use
 * java.nio.file.Files.
 */
package com.sh.satel.utils;

import android.os.Build;
import android.os.Environment;

import com.kongzue.dialogx.interfaces.BaseDialog;
import com.sh.libcommon.global.AppGlobals;
import com.sh.libcommon.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileUtils {
    /**
     * Log tag passed to FileLog when copy() fails.
     */
    private static String TAG = "FileUtils";

    /**
     * Folder-name constants are appended straight after getExternalFilesDir(). They start with a
     * slash, so no separator is needed between base and constant.
     */
    public static final String OTA = "/ota";
    public static final String LAUNCHER = "/launcher";
    public static final String CHAT_TXT = "/txt";
    public static final String CHAT_PIC = "/pics";
    public static final String CHAT_LOG = "/log";
    public static final String CHAT_VOICE_TEMP="/voicetemp";
    public static final String CHAT_VOICE="/voice";

    /**
     * Returns the MD5 of the file content, zero-padded to 32 hex digits;
     *
     * @param updateFile
     * @return
     */
    public static String getFileMD5(File updateFile) {
        // A directory or missing path yields null and nothing is opened.
        if (!updateFile.isFile()) {
            return null;
        }
        // Read in 1024-byte chunks, so large files are hashed without being loaded into memory at
        // once.
        byte[] buffer = new byte[BUFFER];
        int len;
        MessageDigest digest = null;
        FileInputStream in = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(updateFile);
            while ((len = in.read(buffer, 0, BUFFER)) != -1) {
                digest.update(buffer, 0, len);
            }
            // The stream is closed here on success and in the catch block on failure.
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            // Any failure, including a read error part way through, returns null rather than a
            // partial hash.
            return null;
        }

        // BigInteger with signum 1 treats the 16 digest bytes as a positive number, and its hex
        // form drops leading zeros. A digest whose first byte is 0x0a prints as 31 digits, so the
        // padding below is needed to get 32.
        String MD5 = new BigInteger(1, digest.digest()).toString(16);
        MD5 = leftPadZero(MD5, 32);

        return MD5;
    }


    /**
     * Prefixes zeros until original is sz characters long; null or already-long strings come back
     * unchanged.
     */
    private static String leftPadZero(String original, int sz) {
        if (original == null || original.length() >= sz) {
            return original;
        }
        // For a 30-character input and sz 32 the format is "%02d%s", giving "00" followed by the
        // original.
        return String.format("%0" + (sz - original.length()) + "d%s", 0, original);
    }

    /**
     * 获取下载路径
     *
     * @return
     */
    public static String getOtaTempPath() {
        // Returns the undated OTA root with no trailing separator; getOtaPath places files in
        // dated subfolders beneath it.
        String path = FileUtils.getExternalFilesDir() + FileUtils.OTA;
        File file = new File(path);
        if(!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getLauncherPath() {
        String path = FileUtils.getExternalFilesDir() + FileUtils.LAUNCHER;
        File file = new File(path);
        if(!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 获取离线包的本地路径
     * @param name
     * @return
     */
    public static String getOtaPath(String name) {
        // The folder name is the current date as yyMMdd, computed on each call, so files requested
        // on different days land in different folders.
        String dirPath = FileUtils.getExternalFilesDir() + FileUtils.OTA + File.separator + new SimpleDateFormat("yyMMdd").format(new Date());
        File destDir = new File(dirPath);
        if(!destDir.exists()) {
            destDir.mkdirs();
        }
        return dirPath + File.separator + name;
    }

    /**
     * Same scheme as getOtaPath under the txt folder: base/txt/yyMMdd/name.
     */
    public static String getChatTxtPath(String name) {
        String dirPath = FileUtils.getExternalFilesDir() + FileUtils.CHAT_TXT + File.separator + new SimpleDateFormat("yyMMdd").format(new Date());
        File destDir = new File(dirPath);
        if(!destDir.exists()) {
            destDir.mkdirs();
        }

        return dirPath + File.separator + name;
    }


    /**
     * Same dated-folder scheme under the pics folder.
     */
    public static String getChatPicPath(String name) {
        String dirPath = FileUtils.getExternalFilesDir() + FileUtils.CHAT_PIC + File.separator + new SimpleDateFormat("yyMMdd").format(new Date());
        File destDir = new File(dirPath);
        if(!destDir.exists()) {
            destDir.mkdirs();
        }

        return dirPath + File.separator +name;
    }

    /**
     * 获取日志目录基础路径信息
     *
     * @return
     */
    public static String getLodDir() {
        // Undated log folder, built with a trailing separator.
        String dirPath = FileUtils.getExternalFilesDir() + FileUtils.CHAT_LOG + File.separator;
        File destDir = new File(dirPath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        return dirPath + File.separator;
    }


    /**
     * Returns a file path inside today's voice folder; getBaseChatVoicePath returns the same
     * folder itself.
     */
    public static String getChatVoicePath(String name) {
        String dirPath = FileUtils.getExternalFilesDir() + FileUtils.CHAT_VOICE + File.separator + new SimpleDateFormat("yyMMdd").format(new Date());
        File destDir = new File(dirPath);
        if(!destDir.exists()) {
            destDir.mkdirs();
        }

        return dirPath + File.separator + name;
    }

    /**
     * Returns today's voice folder ending in a separator, so callers can append a file name
     * directly.
     */
    public static String getBaseChatVoicePath() {
        String dirPath = FileUtils.getExternalFilesDir() + FileUtils.CHAT_VOICE + File.separator + new SimpleDateFormat("yyMMdd").format(new Date());
        File destDir = new File(dirPath);
        if(!destDir.exists()) {
            destDir.mkdirs();
        }

        return dirPath + File.separator;
    }

    /**
     * Like getBaseChatVoicePath but under the voicetemp folder, again dated and ending in a
     * separator.
     */
    public static String getBaseChatVoiceTempPath() {
        String dirPath = FileUtils.getExternalFilesDir() + FileUtils.CHAT_VOICE_TEMP + File.separator + new SimpleDateFormat("yyMMdd").format(new Date());
        File destDir = new File(dirPath);
        if(!destDir.exists()) {
            destDir.mkdirs();
        }

        return dirPath + File.separator;
    }

    /**
     * 获取沙盒路径
     *
     */
    public static String getSandboxPath(){
        // Takes its context from BaseDialog rather than AppGlobals, and builds on the external
        // files root ("" as the type) instead of getExternalFilesDir() of this class.
        File sources = BaseDialog.getContext().getExternalFilesDir("");
        File storeFile = new File(sources.getAbsolutePath(), "Sandbox");
        if(!storeFile.exists()){
            storeFile.mkdirs();
        }
        return storeFile.getAbsolutePath()+File.separator;
    }


    /**
     * Chunk size in bytes shared by getFileMD5 and copy.
     */
    public static final int BUFFER = 1024;

    /**
     * 获取App安装目录app_name路径
     * <p>
     * 调用 getFilesDir
     * 路径：/data/user/0/application_package/files
     *
     * @return
     */
    public static String getInternalFilesDir() {
        return AppGlobals.getApplication().getFilesDir().getAbsolutePath();
    }

    /**
     * 获取App缓存目录app_name路径
     * <p>
     * 调用 getCacheDir
     * 路径：/data/user/0/application_package/cache
     *
     * @return
     */
    public static String getInternalCacheDir() {
        return AppGlobals.getApplication().getCacheDir().getAbsolutePath();
    }

    /**
     * 获取应用程序专属目录 外部存储
     * <p>
     * 路径：/storage/emulated/0/Android/data/application_package/files/...
     * 调用：getExternalFilesDir
     *
     * @return 路径：有外部存储可用，返回路径；无外部存储可用，返回 内部存储路径文件夹
     */
    public static String getExternalFilesDir() {
        // Internal storage is used only when external storage is both not mounted and removable.
        // Emulated, non-removable storage always returns the external app folder, even when its
        // state is not MEDIA_MOUNTED.
        return (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) &&
                Environment.isExternalStorageRemovable() ?
                AppGlobals.getApplication().getFilesDir().getAbsolutePath() : AppGlobals.getApplication().getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * 获取应用程序专属缓存目录 外部存储
     * <p>
     * 调用 getExternalCacheDir
     * 路径：/storage/emulated/0/Android/data/application_package/cache
     *
     * @return 路径：有外部存储可用，返回路径；无外部存储可用，返回 内部存储路径文件夹
     */
    public static String getExternalCacheDir() {
        // Same rule as getExternalFilesDir, applied to the cache directories.
        return (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) &&
                Environment.isExternalStorageRemovable() ?
                AppGlobals.getApplication().getCacheDir().getAbsolutePath() : AppGlobals.getApplication().getExternalCacheDir().getAbsolutePath();
    }


    /**
     * 从一个文件夹拷贝到另一个文件夹
     *
     * @param source
     * @param target
     * @param coverFlags
     * @return 拷贝后的文件路径
     */

    public static List<String> copyData(File source, File target, boolean coverFlags) {
        // Plain copy: the source is left in place.
        return copyData(source, target, coverFlags, false);
    }


    /**
     * 从一个文件夹拷贝或移动到另一个文件夹
     *
     * @param source
     * @param target
     * @param coverFlags
     * @param isMove
     * @return 拷贝后的文件路径
     */
    public static List<String> copyData(File source, File target, boolean coverFlags, boolean isMove) {
        // Null arguments return null instead of an empty list.
        if (source == null || target == null) {
            return null;
        }
        // The target is created if missing; an existing non-directory target raises
        // IllegalArgumentException before anything is copied.
        if (!target.exists()) {
            target.mkdirs();
        } else if (!target.isDirectory()) {
            throw new IllegalArgumentException("target must is directory!!!");
        }

        String sourcePath = source.getPath();
        String targetPath = target.getPath();
        String[] files;
        // A single file as source is handled as a one-entry listing of its parent folder, so the
        // loop below serves both cases.
        if (source.isDirectory()) {
            files = source.list();
        } else {
            sourcePath = source.getParent();
            files = new String[]{source.getName()};
        }
        List<String> resultFiles = new ArrayList<>();
        File sourceFile, targetFile;
        for (String file : files) {
            sourceFile = new File(sourcePath + File.separator + file);
            targetFile = new File(targetPath + File.separator + file);

            // Subdirectories recurse into a same-named folder under the target, and their copied
            // paths are merged into this result.
            if (sourceFile.isDirectory()) {
                List<String> fdfsPaths = copyData(sourceFile, targetFile, coverFlags, isMove);
                if (!fdfsPaths.isEmpty()) {
                    resultFiles.addAll(fdfsPaths);
                }

            } else if (!targetFile.exists()) {
                // Below API 26 java.nio.file is unavailable, so the byte-stream helper copy() is
                // used instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (copy(sourceFile, targetFile)) {
                        resultFiles.add(targetFile.getPath());
                        if (isMove) {
                            // With isMove, the source file is deleted only after its copy
                            // succeeded.
                            sourceFile.delete();
                        }
                    }
                } else {
                    try {
                        // No REPLACE_EXISTING is needed here because the target was just checked
                        // to be absent.
                        Files.copy(sourceFile.toPath(), targetFile.toPath());
                        resultFiles.add(targetFile.getPath());
                        if (isMove) {
                            sourceFile.delete();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Without coverFlags, an existing target is never overwritten. Numbers are tried
                // from 1 upward until a free name is found, e.g. "a.txt" becomes "a(1).txt", or
                // "a(2).txt" if that is taken.
                if (!coverFlags) {
                    int num = 1;
                    String[] names;
                    String newName;
                    while (true) {
                        // The part before the first dot gets the counter and the rest is kept, so
                        // "a.b.c" becomes "a(1).b.c" and "a.tar.gz" becomes "a(1).tar.gz".
                        names = file.split("\\.");
                        newName = names[0] + "(" + (num++) + ")";
                        if (names.length > 1) {
                            newName += file.substring(names[0].length());
                        }
                        targetFile = new File(target, newName);
                        if (!targetFile.exists()) {
                            break;
                        }
                    }
                }
                // With coverFlags true, targetFile is still the original name and is overwritten:
                // FileOutputStream truncates it, and Files.copy gets REPLACE_EXISTING.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (copy(sourceFile, targetFile)) {
                        resultFiles.add(targetFile.getPath());
                        if (isMove) {
                            sourceFile.delete();
                        }
                    }
                } else {
                    try {
                        Files.copy(sourceFile.toPath(), targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        resultFiles.add(targetFile.getPath());
                        if (isMove) {
                            sourceFile.delete();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // After moving, the source folder is removed only if it ended up empty, so a folder
        // holding any file that failed to copy is kept.
        if (isMove && source.isDirectory() && (source.list() == null || source.list().length == 0)) {
            source.delete();
        }
        // Lists the target paths actually written; entries that failed are left out rather than
        // reported.
        return resultFiles;
    }

    /**
     * 删除路径下的所有文件
     *
     * @param fileDir
     */
    public static void deleteDirWihtFile(File fileDir) {
        // Returns without action for null, a missing path or a plain file.
        if (fileDir == null || !fileDir.exists() || !fileDir.isDirectory())
            return;
        // Depth-first: files go first and subfolders are emptied recursively, so each directory is
        // empty by the time its own delete runs.
        for (File file : fileDir.listFiles()) {
            if (file.isFile())
                file.delete();
            else if (file.isDirectory())
                deleteDirWihtFile(file);
        }
        fileDir.delete();
    }

    /**
     * Copies bytes from sourceFile into targetFile, creating or truncating the target. Returns
     * true after the whole stream is written and false on any IOException, which is logged through
     * FileLog.
     */
    public static boolean copy(File sourceFile, File targetFile) {
        FileInputStream fi = null;
        FileOutputStream fo = null;
        try {
            // 新建文件输入流
            fi = new FileInputStream(sourceFile);
            // 新建文件输出流
            fo = new FileOutputStream(targetFile);
            // 缓冲数组
            byte[] b = new byte[BUFFER];
            int len;

            // 开始读取数据
            while ((len = fi.read(b)) != -1) {
                fo.write(b, 0, len);
            }
            return true;
        } catch (IOException e) {
            try {
                FileLog.e(TAG, StringUtils.exception(e));
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return false;
        } finally {
            try {
                if (fi != null) {
                    fi.close();
                }
                if (fo != null) {
                    fo.close();
                }
            } catch (IOException e) {
                try {
                    FileLog.e(TAG, StringUtils.exception(e));
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


    /**
     * 从一个文件夹移动到另一个文件夹
     *
     * @param source
     * @param target
     * @param coverFlags
     * @return 移动后的文件路径
     */
    public static List<String> moveData(File source, File target, boolean coverFlags) {
        // Moves rather than copies, following the same walk and naming rules as copyData, with
        // renameTo or Files.move in place of a copy and a delete.
        if (source == null || target == null) {
            return null;
        }
        if (!target.exists()) {
            target.mkdirs();
        } else if (!target.isDirectory()) {
            throw new IllegalArgumentException("target must is directory!!!");
        }

        String sourcePath = source.getPath();
        String targetPath = target.getPath();
        String[] files;
        if (source.isDirectory()) {
            files = source.list();
        } else {
            sourcePath = source.getParent();
            files = new String[]{source.getName()};
        }
        List<String> resultFiles = new ArrayList<>();
        File sourceFile, targetFile;
        for (String file : files) {
            sourceFile = new File(sourcePath + File.separator + file);
            targetFile = new File(targetPath + File.separator + file);

            if (sourceFile.isDirectory()) {
                List<String> fdfsPaths = moveData(sourceFile, targetFile, coverFlags);
                if (!fdfsPaths.isEmpty()) {
                    resultFiles.addAll(fdfsPaths);
                }

            } else if (!targetFile.exists()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // renameTo returns false instead of throwing, so a failed rename just leaves
                    // the file out of the result and in the source folder.
                    if (sourceFile.renameTo(targetFile)) {
                        resultFiles.add(targetFile.getPath());
                    }
                } else {
                    try {
                        // Files.move without REPLACE_EXISTING, since the target is known to be
                        // absent at this point.
                        Files.move(sourceFile.toPath(), targetFile.toPath());
                        resultFiles.add(targetFile.getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                if (!coverFlags) {
                    int num = 1;
                    String[] names;
                    String newName;
                    while (true) {
                        // Same "name(n).ext" search as in copyData.
                        names = file.split("\\.");
                        newName = names[0] + "(" + (num++) + ")";
                        if (names.length > 1) {
                            newName += file.substring(names[0].length());
                        }
                        targetFile = new File(target, newName);
                        if (!targetFile.exists()) {
                            break;
                        }
                    }
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (sourceFile.renameTo(targetFile)) {
                        resultFiles.add(targetFile.getPath());
                    }
                } else {
                    try {
                        // When coverFlags is true, the existing target is replaced; otherwise
                        // targetFile already points at a free numbered name.
                        Files.move(sourceFile.toPath(), targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        resultFiles.add(targetFile.getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        // Unlike copyData, this cleanup always runs, because a move is always meant to empty the
        // source; folders that still hold unmoved files remain.
        if (source.isDirectory() && (source.list() == null || source.list().length == 0)) {
            source.delete();
        }
        return resultFiles;
    }


}
