/*
 * Holds typed references to the views of the fragment_msg layout, whose root is a
 * SmartRefreshLayout containing a SwipeRecyclerView list. Both inflate methods end in bind, which
 * looks up five child views by id in a fixed order, throws a NullPointerException naming the first
 * one absent, and otherwise builds the binding through the private constructor. The refreshLayout
 * field and getRoot return the same root object.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sh.satel.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class FragmentMsgBinding implements ViewBinding {
    @NonNull
    private final SmartRefreshLayout rootView;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final LinearLayout llCreateChat;

    @NonNull
    public final LinearLayout llHeader;

    /**
     * Same object as rootView, since bind takes it by casting the root instead of searching for
     * it.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final SwipeRecyclerView rvMsgGroup;

    @NonNull
    public final TextView tvPositionLabel;

    private FragmentMsgBinding(@NonNull SmartRefreshLayout rootView, @NonNull LinearLayout llContainer,
        @NonNull LinearLayout llCreateChat, @NonNull LinearLayout llHeader,
        @NonNull SmartRefreshLayout refreshLayout, @NonNull SwipeRecyclerView rvMsgGroup,
        @NonNull TextView tvPositionLabel) {
      this.rootView = rootView;
      this.llContainer = llContainer;
      this.llCreateChat = llCreateChat;
      this.llHeader = llHeader;
      this.refreshLayout = refreshLayout;
      this.rvMsgGroup = rvMsgGroup;
      this.tvPositionLabel = tvPositionLabel;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so bind receives the layout root, not the parent; if
     * attachToParent is true the root is added afterwards, so parent must then be non-null.
     */
    @NonNull
    public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_msg, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentMsgBinding bind(@NonNull View rootView) {
      // The body of this method is generated in a way you would not otherwise write.
      int id;
      // On a failed lookup the break skips the constructor with id still set to the failed id.
      // Example: if ll_create_chat is absent, ll_container is found, id then holds
      // R.id.ll_create_chat, and that id reaches the throw.
      missingId: {
        id = R.id.ll_container;
        LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
        if (llContainer == null) {
          break missingId;
        }

        id = R.id.ll_create_chat;
        LinearLayout llCreateChat = ViewBindings.findChildViewById(rootView, id);
        if (llCreateChat == null) {
          break missingId;
        }

        id = R.id.ll_header;
        LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
        if (llHeader == null) {
          break missingId;
        }

        // The root itself is the refresh layout, so there is no lookup and no null check; a root
        // of another type throws ClassCastException here.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

        id = R.id.rv_msg_group;
        SwipeRecyclerView rvMsgGroup = ViewBindings.findChildViewById(rootView, id);
        if (rvMsgGroup == null) {
          break missingId;
        }

        id = R.id.tv_position_label;
        TextView tvPositionLabel = ViewBindings.findChildViewById(rootView, id);
        if (tvPositionLabel == null) {
          break missingId;
        }

        return new FragmentMsgBinding((SmartRefreshLayout) rootView, llContainer, llCreateChat, llHeader,
            refreshLayout, rvMsgGroup, tvPositionLabel);
      }
      // Only reached through a break; the resource name in the message identifies which required
      // view the layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
