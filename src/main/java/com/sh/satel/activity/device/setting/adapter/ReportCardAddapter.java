/*
 * Backs an editable list of strings, one EditText row per entry with a delete icon. Edits flow
 * back into the shared list through a per-holder TxtWatcher that records the row it was last bound
 * to. The watcher is attached only while the field has focus, so text set while binding unfocused
 * rows is not written back.
 */
package com.sh.satel.activity.device.setting.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sh.satel.R;

import java.util.List;

public class ReportCardAddapter extends RecyclerView.Adapter<ReportCardAddapter.ReportCardViewHolder> {

    private List<String> datas;
    public ReportCardAddapter(List<String> datas){
        this.datas = datas;
    }

    @Override
    public ReportCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_report_card_item, parent, false);
        return new ReportCardViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ReportCardViewHolder holder, int position) {

        // The watcher belongs to the holder and is reused across rows, so the position must be
        // refreshed on every bind before it can receive text changes, including the setText below
        // while the field has focus.
        holder.textWatcher.buildWatcher(position);
        holder.editText.setText(datas.get(position));
        // Removes the entry at the position captured when this row was bound, then redraws every
        // row, which rebinds each holder with fresh positions.
        holder.ivDelete.setOnClickListener(v -> {
            datas.remove(position);
            notifyDataSetChanged();
        });

        // Attaching on focus gain and detaching on focus loss keeps the watcher off the field
        // whenever the user is not editing it.
        holder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    holder.editText.addTextChangedListener(holder.textWatcher);
                }else{
                    holder.editText.removeTextChangedListener(holder.textWatcher);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ReportCardViewHolder extends RecyclerView.ViewHolder {
        EditText editText;
        ImageView ivDelete;
        TxtWatcher textWatcher;

        public ReportCardViewHolder(View itemView) {
            super(itemView);
            editText = itemView.findViewById(R.id.tv_name);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            textWatcher = new TxtWatcher();
        }
    }

    /**
     * Writes the edited text of one row back into datas at mPosition, which buildWatcher must set
     * before the watcher is attached.
     */
    public class TxtWatcher implements TextWatcher {

        private int mPosition;

        public void buildWatcher(int position){
            mPosition = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is never written, so clearing a field leaves the last non-empty value in
            // the list; for example, deleting both letters of "ab" stores "a" after the first
            // keystroke and then keeps "a".
            if(s.length()>0){
                datas.set(mPosition,s.toString());
            }
        }
    }

}
