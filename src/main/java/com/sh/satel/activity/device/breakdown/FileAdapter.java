/*
 * Lists files by name and lets the user pick one. Tapping a row returns that file's absolute path
 * as RESULT_OK to whatever started the chooser, then closes it. The adapter reads the list given
 * at construction and keeps the FileChooseActivity so it can set the result and finish it.
 */
package com.sh.satel.activity.device.breakdown;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sh.satel.R;

import java.io.File;
import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileHolder> {

    public static final String TAG = "FileAdapter";

    private List<File> datas;
    private FileChooseActivity activity;
    public FileAdapter(List<File> data,FileChooseActivity activity){
        datas = data;
        this.activity = activity;
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_file, parent, false);
        return new FileHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FileHolder holder, int position) {
        holder.textView.setText(datas.get(position).getName());
        holder.textView.setOnClickListener(v -> {
            Intent intent = new Intent(activity,BreakdownActivity.class);
            // The path travels in the extra named data, and the receiving activity must read that
            // key. The result goes to whichever activity started the chooser for a result.
            intent.putExtra("data",datas.get(position).getAbsolutePath());
            activity.setResult(Activity.RESULT_OK,intent);
            activity.finish();
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public static class FileHolder extends RecyclerView.ViewHolder{

        TextView textView;


        public FileHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_file);
        }
    }
}
