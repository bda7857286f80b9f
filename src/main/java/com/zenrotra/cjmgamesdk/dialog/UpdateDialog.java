/*
 * Shows a non-cancelable update prompt with the entity's explanation text and, on confirm,
 * downloads the package from the entity's link into a timestamp-named cache file. showDialog must
 * run first: it stores the activity and entity, then adds this fragment on the UI thread.
 * onCreateView later inflates the layout and calls initViews before initListeners, because the
 * listeners attach to views that initViews looks up. The entity is saved in onSaveInstanceState
 * and read back in onCreateView, so a recreated fragment keeps its content.
 */
package com.zenrotra.cjmgamesdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zenrotra.cjmgamesdk.R;
import com.zenrotra.cjmgamesdk.download.ApkDownloader;
import com.zenrotra.cjmgamesdk.entity.ActivateEntity;
import com.zenrotra.cjmgamesdk.utils.CacheFileUtils;

import java.io.File;

public class UpdateDialog extends DialogFragment {

    private View rootView;      //Dialog布局
    private TextView tvContent, tvCancel, tvConfirm;
    private ActivateEntity activateEntity;
    private Activity activity;
    private Bundle args;

    //初始化view
    private void initViews() {
        //绑定控件ID
        tvContent = rootView.findViewById(R.id.cjm_update_tvContent);
        tvCancel = rootView.findViewById(R.id.cjm_update_tvCancel);
        tvConfirm = rootView.findViewById(R.id.cjm_update_tvConfirm);
        //设置控件属性
        if (activateEntity != null) {
            //设置更新内容
            tvContent.setText(activateEntity.getExplain());
            //验证是否强制升级
            if (activateEntity.isMust()) {
                // A required upgrade removes the cancel button, and with setCancelable(false) the
                // user cannot close the dialog without confirming.
                tvCancel.setVisibility(View.GONE);
            }
        }
    }

    //初始化监听
    private void initListeners() {
        //取消按钮
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        //确认按钮
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activateEntity != null) {
                    //不强制升级，则需要关闭dialog
                    if (!activateEntity.isMust()) {
                        // Only an optional upgrade closes the dialog here; a required one stays on
                        // screen while the download runs.
                        closeDialog();
                    }
                    //拼装缓存文件
                    String fileName = System.currentTimeMillis() + ".zip";
                    // The millisecond timestamp gives each confirm a new file name.
                    File file = CacheFileUtils.getApkCacheFile(activity, fileName);
                    //下载
                    ApkDownloader.download(activity, activateEntity.getLink(), file);
                } else {
                    // With no entity there is nothing to download, so confirm only closes.
                    closeDialog();
                }
            }
        });
    }


    //关闭dialog
    public void closeDialog() {
        dismiss();
    }

    //显示dialog
    public void showDialog(final Activity activity, ActivateEntity activateEntity) {
        this.activity = activity;
        this.activateEntity = activateEntity;
        args = new Bundle();
        this.args.putSerializable("activateEntity", activateEntity);
        // The transaction is posted to the UI thread so showDialog can be called from any thread,
        // and commitAllowingStateLoss lets it proceed even after the activity has saved its state.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
                fragmentTransaction.add(UpdateDialog.this, "UpdateDialog");
                fragmentTransaction.show(UpdateDialog.this);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //恢复Fragment保存的数据
        if (savedInstanceState != null) {
            // On recreation the fields set by showDialog are empty, so the entity comes from the
            // bundle written in onSaveInstanceState and the activity from the host.
            activateEntity = (ActivateEntity) savedInstanceState.getSerializable("activateEntity");
            activity = getActivity();
        }
        //设置Dialog属性
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        //加载Dialog布局
        rootView = inflater.inflate(R.layout.cjm_update, container, false);
        //初始化View
        initViews();
        //初始化监听
        initListeners();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存Fragment数据
        outState.putSerializable("activateEntity", activateEntity);
    }
}
