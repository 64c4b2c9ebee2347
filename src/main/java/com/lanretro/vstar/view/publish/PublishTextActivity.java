/*
 * Lets the user edit a block of text and hands it back as an activity result, pre-filling any
 * existing text and choosing the hint by the caller's mode.
 */
package com.lanretro.vstar.view.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.util.StringUtil;

/**
 * 发布-编辑文字内容
 * 传入：extra "isShow"（true 精选展示 / false 学员分享），extra "content" 已有文字（可无）
 * 返回：extra "article" 编辑后的文字（String）
 */
public class PublishTextActivity extends BaseActivity {

    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishtext);
        setupScreen();
        initViews();
    }

    private void initViews() {
        TextView title2 = (TextView) findViewById(R.id.title2);
        editText = (EditText) findViewById(R.id.editText);
        ((TextView) findViewById(R.id.title)).setText("编辑内容");
        title2.setText("完成");

        // isShow defaults to false when absent, which gives the student-share hint.
        boolean isShow = getIntent().getBooleanExtra("isShow", false);
        editText.setHint(isShow ? "请输入内容" : "请分享你的故事");
        String content = getIntent().getStringExtra("content");
        if (content != null) {
            editText.setText(content);
            // Moves the cursor to the end of the restored text so that typing continues after it.
            editText.setSelection(editText.getText().length());
        }

        // Backing out finishes without setResult, so the caller receives RESULT_CANCELED and no
        // text.
        findViewById(R.id.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
    }

    private void complete() {
        // The text is trimmed first, so input of only spaces reaches the check as an empty string
        // and is rejected; returned text never has leading or trailing whitespace.
        String text = editText.getText().toString().trim();
        if (StringUtil.isEmpty(text)) {
            showToast("请输入内容");
            return;
        }
        Intent data = new Intent();
        data.putExtra("article", text);
        setResult(RESULT_OK, data);
        finish();
    }
}
