/*
 * Shows the files in the OTA temp directory whose names end in bin, so one can be chosen. onCreate
 * scans the directory once through getFileName and hands the list to FileAdapter, which returns
 * the choice. The list is not rescanned while the screen stays open.
 */
package com.sh.satel.activity.device.breakdown;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sh.satel.activity.BaseActivity;
import com.sh.satel.databinding.ActivityFileChooseBinding;
import com.sh.satel.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class FileChooseActivity  extends BaseActivity {

    public static final String TAG = "FileChooseActivity";
    private ActivityFileChooseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFileChooseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ArrayList<File> list = getFileName(FileUtils.getOtaTempPath(),"bin");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvOta.setLayoutManager(linearLayoutManager);
        FileAdapter fileAdapter = new FileAdapter(list,this);
        binding.rvOta.setAdapter(fileAdapter);
    }


    @Override
    protected String activityName() {
        return TAG;
    }

    /**
     * 获取固件目录文件列表
     */
    public ArrayList<File> getFileName(String path,String s){
        // Scans only the top level of path, and subdirectories are skipped rather than entered. A
        // file matches when its trimmed, lower-cased name ends with s, so FIRMWARE.BIN matches
        // bin. A suffix containing capital letters cannot match any name with letters.
        ArrayList<File> list = new ArrayList<File>();
        File file = new File(path);
        File[] tempList = file.listFiles();
        // listFiles returns null when path is missing or not a directory, and that case yields an
        // empty list instead of an error.
        if (tempList == null) {
            return list;
        }
        for(int i=0; i<tempList.length; i++){
            if(tempList[i].isDirectory()){
                continue;
            } else {
                String filename = tempList[i].getName();
                filename = filename.trim().toLowerCase();
                if(filename.endsWith(s)){
                    list.add(tempList[i]);
                }
            }
        }
        return list;
    }

}
