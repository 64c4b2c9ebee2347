/*
 * Shows the user agreement: a placeholder title is set, then the agreement matching the sn
 * "HT10001" is fetched and its title and HTML content replace the screen text. The content is
 * parsed with a tag handler that wraps the text inside each mxgsa tag in a clickable span. The
 * back area closes the screen.
 */
package com.lanretro.vstar.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.SysAgreement;

import quavevex.fx.core.annotation.FxRange;
import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxQuery;
import quavevex.fx.core.net.FxNetClient;

import org.xml.sax.XMLReader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProtocolActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.textView)
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        ButterKnife.bind(this);
        restoreScreen();
        loadProtocol();
    }

    private void loadProtocol() {
        // Placeholder title shown until the server title, trimmed, replaces it.
        title.setText("用户协议");
        FxQuery query = new FxQuery(true, FxRange.LIST).eq("sn", "HT10001");
        FxNetClient client = new FxNetClient<>();
        client.getAgreement(query, new Callback<FxCommonResult<SysAgreement>>() {
            @Override
            public void onResponse(Call<FxCommonResult<SysAgreement>> call, Response<FxCommonResult<SysAgreement>> response) {
                // A missing body or data leaves the placeholder title and empty text; only network
                // failures show an error.
                if (response != null && response.body() != null && response.body().getData() != null) {
                    SysAgreement sysAgreement = response.body().getData();
                    if (sysAgreement.getTitle() != null) {
                        title.setText(sysAgreement.getTitle().trim());
                    }
                    if (sysAgreement.getContent() != null) {
                        String content = sysAgreement.getContent();
                        // The image getter is null, so no image is fetched for img tags; only
                        // mxgsa tags get custom handling.
                        textView.setText(Html.fromHtml(content, null,
                                new MxgsaTagHandler(ProtocolActivity.this)));
                    }
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<SysAgreement>> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    @OnClick(R.id.backLayout)
    public void onClick() {
        finish();
    }

    /**
     * Html.fromHtml calls handleTag once on each opening tag and once on each closing tag it does
     * not handle itself.
     */
    public class MxgsaTagHandler implements Html.TagHandler {

        private final Context context;

        // Start and end offsets of the text inside the last <mxgsa> tag
        private int startIndex = 0;
        private int endIndex = 0;
        public MxgsaTagHandler(Context context) {
            this.context = context;
        }
        @Override
        public void handleTag(boolean opening, String tag,
                              Editable output, XMLReader xmlReader) {
            // Tag names are compared in lower case, so MXGSA and mxgsa match alike; other unknown
            // tags are skipped.
            if (tag.toLowerCase().equals("mxgsa")) {
                if (opening) {
                    startIndex = output.length();
                }else {
                    endIndex = output.length();
                    // The span covers the text added between opening and closing; for
                    // "ab<mxgsa>cd</mxgsa>" start is 2 and end is 4, spanning "cd". A nested tag
                    // overwrites startIndex, so the outer span starts at the inner opening.
                    output.setSpan(new MxgsaSpan(), startIndex, endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        private class MxgsaSpan extends ClickableSpan implements View.OnClickListener {

            @Override
            public void onClick(View view) {

            }
        }
    }
}
