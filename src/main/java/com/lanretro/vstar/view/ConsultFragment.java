/*
 * Shows a list of common questions and answers, with a header link to the message screen and a
 * button that opens the dialer. onCreateView inflates the root view only once, binds it, and sets
 * up the status bar spacer, the header and the row click listener; onActivityCreated then builds
 * the list and adapter and loads up to 100 entries ordered by "sort" ascending. Tapping a row
 * marks it selected in the adapter and opens a full-screen dialog showing that question and its
 * answer.
 */
package com.lanretro.vstar.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lanretro.vstar.BaseFragment;
import com.lanretro.vstar.R;
import com.lanretro.vstar.adapter.ConsultAdapter;
import com.lanretro.vstar.entity.ProblemAnswer;
import com.lanretro.vstar.util.ScreenUtil;
import com.lanretro.vstar.util.StringUtil;

import quavevex.fx.core.annotation.FxRange;
import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxPageBean;
import quavevex.fx.core.model.FxQuery;
import quavevex.fx.core.net.FxCallback;
import quavevex.fx.core.net.FxNetClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ConsultFragment extends BaseFragment {

    @BindView(R.id.backLayout)
    RelativeLayout backLayout;
    @BindView(R.id.actionbar)
    View actionBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.call)
    ImageView call;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.statusBar)
    View statusBar;





    private List<ProblemAnswer> problems;
    private ConsultAdapter adapter;
    /**
     * Cached so that a later onCreateView on the same fragment reuses the inflated layout instead
     * of inflating it again.
     */
    private View rootView;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_consult, null);
        }
        // Binding runs on every onCreateView, even when the root view is reused.
        ButterKnife.bind(this,rootView);
        initStatusBar();
        // The click listener reads problems and adapter only when a row is tapped; both are
        // created later, in onActivityCreated.
        initListeners();
        return rootView;
    }

    private void initStatusBar(){
        // On KitKat and later the spacer view is made as tall as the status bar, pushing the
        // header below it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
            params.height = ScreenUtil.getStatusBarHeight(getContext());
            statusBar.setLayoutParams(params);

        }
        // INVISIBLE rather than GONE, so the back area keeps its space in the header.
        backLayout.setVisibility(View.INVISIBLE);
        title.setText("常见问题解答");
        title2.setText("留言");
    }

    /**
     * Each call starts with a new empty list bound to a new adapter, and the loaded entries are
     * added into it later.
     */
    private void initList(){


        problems = new ArrayList<>();
        adapter = new ConsultAdapter(getContext(), problems);
        listView.setAdapter(adapter);
        loadProblems();
    }

    private void loadProblems(){
        FxNetClient<ProblemAnswer> client = new FxNetClient<>("problemanswer");
        Type type = new TypeToken<FxCommonResult<FxPageBean<ProblemAnswer>>>(){}.getType();
        // One page of up to 100 entries is requested, sorted by the "sort" field in ascending
        // order.
        FxQuery query = new FxQuery(true, FxRange.LIST)
                .orderBy("sort", "ASC")
                .pageNo(1)
                .pageSize(100);
        client.fetchQueryTyped(query, type, new FxCallback<FxPageBean<ProblemAnswer>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<ProblemAnswer>> result) {
                if(result != null && result.getData() != null){
                    FxPageBean<ProblemAnswer> pageBean = result.getData();
                    if(pageBean.getList() != null){
                        List<ProblemAnswer> problemList = pageBean.getList();
                        // An empty result keeps whatever was shown before instead of clearing the
                        // list.
                        if(problemList.size() >0){
                            problems.clear();
                            problems.addAll(problemList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                showNetworkError();
            }
        });
    }


    private void initListeners(){

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is notified after the selection changes so it redraws the
                // highlighted row.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                ProblemAnswer problemAnswer = problems.get(position);
                showAnswerDialog(problemAnswer);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
    }

    /**
     * The dialog opens only when both the answer and the question are non-null; otherwise the tap
     * just selects the row.
     */
    private void showAnswerDialog(final ProblemAnswer problemAnswer){
        if(problemAnswer.getAnswer() == null){
            return;
        }
        String answer = problemAnswer.getAnswer();
        if(problemAnswer.getProblem() == null){
            return;
        }
        String questionStr = problemAnswer.getProblem();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.layout_dialog_consult, null);
        TextView question = (TextView) dialogView.findViewById(R.id.question);
        TextView content = (TextView) dialogView.findViewById(R.id.answer);
        question.setText(questionStr);
        // The answer text is prefixed with two tab characters.
        content.setText("\t\t" + answer);
        final Dialog dialog = new Dialog(getContext(), R.style.MyDialog);
        dialog.setContentView(dialogView);
        // Back presses and outside touches do not close the dialog, so the close view is the only
        // way out.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();

        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_black);
            // 设置弹出的大小
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is sized to the full screen height and width.
            lp.height = ScreenUtil.getScreenHeight(getContext());
            lp.width = ScreenUtil.getScreenWidth(getContext());
            dialog.getWindow().setAttributes(lp);
        }
        dialog.show();
        // The close listener captures the final dialog so it can dismiss that instance.
        dialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @OnClick({R.id.title2, R.id.call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title2:
                Intent intent= new Intent(getActivity(), LeaveMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.call:
                // The call button passes a fixed number string, so it always takes the dial branch
                // of callPhone.
                callPhone(getActivity(),"4000000000");
                break;
            default:
                break;
        }
    }

    /*
    * 跳转到拨号界面，由用户主动点击拨号；号码为空时打开拨号按钮界面
    */
    public void callPhone(Activity context, String number) {
        Intent intent;
        // FLAG_ACTIVITY_NEW_TASK is added only for the dial intent; ACTION_CALL_BUTTON starts
        // without it.
        if (!StringUtil.isEmpty(number)) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            //利用Intent打开拨号程序
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(Intent.ACTION_CALL_BUTTON);
        }
        context.startActivity(intent);
    }

}
