/*
 * Shows one training product that arrives as an Intent extra, and lets the user pick a course
 * type, compare prices, switch between course and teacher tabs, share the product and start an
 * order. onCreate binds the views and creates empty lists with their adapters, then fires four
 * independent loads: teachers, showcase articles, the product record with its promotion prices,
 * and an embedded web page. Each async callback refills its list in place and notifies the
 * matching adapter. The shared selectedType, set by a type tap or by bindProductInfo, drives both
 * updatePrices and submitOrder, and product is replaced by the server copy once loadProduct
 * succeeds.
 */
package com.lanretro.vstar.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.adapter.ProductShowAdapter;
import com.lanretro.vstar.adapter.ProductTeacherAdapter;
import com.lanretro.vstar.adapter.ProductTypeAdapter;
import com.lanretro.vstar.entity.Activity;
import com.lanretro.vstar.entity.ActivityPromotionPrice;
import com.lanretro.vstar.entity.TrainingCourseType;
import com.lanretro.vstar.entity.TrainingCourseTypeExtraVo;
import com.lanretro.vstar.entity.TrainingProduct;
import com.lanretro.vstar.entity.TrainingProductTeacher;
import com.lanretro.vstar.entity.UmShareEntity;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.entity.UserOrder;
import com.lanretro.vstar.listener.OnItemClickListener;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.view.order.OrderConfirmActivity;
import com.lanretro.vstar.widget.DialogOfUmShare;
import com.lanretro.vstar.widget.ExtendListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;

import quavevex.fx.core.annotation.FxRange;
import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxPageBean;
import quavevex.fx.core.model.FxQuery;
import quavevex.fx.core.net.FxCallback;
import quavevex.fx.core.net.FxNetClient;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import quavevex.fx.core.net.FxUrl;

public class CourseActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.course)
    TextView course;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Wraps typeList and records the selected position that the type strip highlights.
     */
    private ProductTypeAdapter typeAdapter;
    @BindView(R.id.listViewTeacher)
    ExtendListView listViewTeacher;
    @BindView(R.id.listViewShow)
    ExtendListView listViewShow;

    private ProductTeacherAdapter teacherAdapter;
    private ProductShowAdapter articleAdapter;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * The three list fields are the exact instances handed to the adapters, so callbacks must
     * clear and addAll rather than reassign them, or the adapters would keep showing the old
     * lists.
     */
    private List<TrainingCourseType> typeList;
    private List<UserArticle> articleList;
    private List<TrainingProductTeacher> teacherList;
    @BindView(R.id.yuFu)
    TextView yuFu;
    @BindView(R.id.quanKuan)
    TextView quanKuan;
    /**
     * Bound to R.id.bayNum; filled only from the buyer count in the product response extra.
     */
    @BindView(R.id.bayNum)
    TextView buyNum;
    @BindView(R.id.total)
    TextView total;
    /**
     * Made visible only in loadProduct, and only when the first promotion carries an activity
     * description.
     */
    @BindView(R.id.layoutFavorable)
    RelativeLayout layoutFavorable;
    @BindView(R.id.activity)
    TextView tvActivity;
    /**
     * now shows the activity price of the selected type and before shows its original price; both
     * are rewritten by updatePrices.
     */
    @BindView(R.id.now)
    TextView now;
    @BindView(R.id.before)
    TextView before;
    /**
     * Exactly one of these underline views is meant to be VISIBLE, and that one marks the active
     * tab; the tab switch methods use it as their guard.
     */
    @BindView(R.id.lineLs)
    View lineLs;
    @BindView(R.id.lineKc)
    View lineKc;
    @BindView(R.id.textLs)
    TextView textLs;
    @BindView(R.id.textKc)
    TextView textKc;
    @BindView(R.id.layout_relativeLayout)
    RelativeLayout layoutRelativeLayout;
    @BindView(R.id.layout_fragment)
    FrameLayout layoutFragment;

    private View customView;

    /**
     * Set first from the Intent extra and later replaced by the server copy in loadProduct;
     * submitOrder and shareCourse read whichever copy is current.
     */
    private TrainingProduct product;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because bind looks the ids up in
        // the inflated layout.
        setContentView(R.layout.activity_product);
        setupScreen();

        ButterKnife.bind(this);

        // Adapters and lists must exist before loadIntentData starts requests whose callbacks
        // write into them, and before setListeners attaches listeners to typeAdapter and
        // articleAdapter.
        initAdapters();
        loadIntentData();
        setListeners();
    }


    private void initAdapters() {

        // A horizontal strip, so course types scroll sideways.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);

        typeList = new ArrayList<>();
        typeAdapter = new ProductTypeAdapter(this, typeList);
        recyclerView.setAdapter(typeAdapter);

        articleList = new ArrayList<>();
        articleAdapter = new ProductShowAdapter(this, articleList);
        listViewShow.setAdapter(articleAdapter);

        teacherList = new ArrayList<>();
        teacherAdapter = new ProductTeacherAdapter(this, teacherList);
        listViewTeacher.setAdapter(teacherAdapter);

    }

    private void loadIntentData() {

        // Without this extra nothing is loaded and product stays null, so submitOrder later
        // returns at its first check.
        if(getIntent().hasExtra("TrainingProduct")){

            product = (TrainingProduct) getIntent().getSerializableExtra("TrainingProduct");
            // The title is taken from the Intent copy only; bindProductInfo does not update it
            // after the server copy arrives.
            if(product.getLableName() != null) { title.setText(product.getLableName()); }

            // A null id skips every request and the web page, leaving the screen with only the
            // title.
            if(product.getId() != null){

                // The four calls are not chained, so their callbacks can arrive in any order; each
                // writes only its own list, and only the product callback sets selectedType.
                loadTeachers(product.getId());
                loadArticles(product.getId());
                loadProduct(product.getId());

                setupWebView(product.getId());
            }

        }


    }

    private void setListeners(){

        // Tapping a type moves the highlight, makes that type the selection used by submitOrder,
        // and refreshes the price texts.
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                typeAdapter.setSelectedPosition(position);
                selectedType = typeList.get(position);
                updatePrices();
            }
        });

        // A tap on a showcase row opens the article detail screen with the whole UserArticle
        // passed as an extra.
        listViewShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                UserArticle article = articleList.get(position);

                Intent intent = new Intent(CourseActivity.this, ChoicenessShowDetailActivity.class);
                intent.putExtra("article",article);
                startActivity(intent);

            }
        });

        // Separate from the row tap: the adapter fires this one. It opens the author's home page
        // unless the author id equals the cached "userid", so a tap on one's own article does
        // nothing.
        articleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UserArticle article = articleList.get(position);

                if(article.getReleaseUserIdTarget() != null && article.getReleaseUserIdTarget().getId() != null){

                    // Concatenating with an empty string turns the id into text so it can be
                    // compared with the cached string value.
                    String userId = article.getReleaseUserIdTarget().getId()+"";

                    if(!userId.equals(ACache.getInstance().getAsString("userid"))){

                        Intent intent = new Intent(CourseActivity.this, OthersHomePageActivity.class);
                        intent.putExtra("userId",userId);
                        startActivity(intent);
                    }
                }

            }
        });

    }


    /**
     * Each price string is parsed as a double and rewritten with two decimals, so "99.5" shows as
     * 99.50 and "100" as 100.00. A null price leaves only the currency label, and a non-numeric
     * string makes Double.parseDouble throw NumberFormatException. Nothing happens while
     * selectedType is null.
     */
    private void updatePrices(){

        if(selectedType != null){

            if(selectedType.getPriceOfActivity() != null){
                String priceOfActivity = selectedType.getPriceOfActivity();
                double priceOfActivityD =  Double.parseDouble(priceOfActivity);
                // DecimalFormat uses the default locale's symbols, so the decimal separator
                // follows the device locale.
                DecimalFormat fnum = new DecimalFormat("0.00");
                priceOfActivity = fnum.format(priceOfActivityD);

                now.setText("现价\t¥" + priceOfActivity);
            }else {
                now.setText("现价\t¥");
            }

            if(selectedType.getPrice() != null){
                String price = selectedType.getPrice();
                double priceD =  Double.parseDouble(price);
                DecimalFormat fnum = new DecimalFormat("0.00");
                price = fnum.format(priceD);
                before.setText("¥"+ price);
            }else {
                before.setText("¥");
            }

            // priceType 1 shows only the full-payment block layoutB2. priceType 2 shows layoutB
            // with both the deposit and the full price. Any other value, or null, leaves both
            // blocks as they were.
            if(selectedType.getPriceType() != null){
                if(selectedType.getPriceType() == 1){//一次性付款:priceType:1
                    findViewById(R.id.layoutB).setVisibility(View.GONE);
                    findViewById(R.id.layoutB2).setVisibility(View.VISIBLE);

                    if(selectedType.getPriceOfActivity() != null){
                        String priceOfActivity = selectedType.getPriceOfActivity();
                        double priceOfActivityD =  Double.parseDouble(priceOfActivity);
                        DecimalFormat fnum = new DecimalFormat("0.00");
                        priceOfActivity = fnum.format(priceOfActivityD);
                        total.setText("全款：¥"+priceOfActivity);
                    }else {
                        total.setText("全款：¥");
                    }

                }else if(selectedType.getPriceType() == 2){//分期付款:priceType:2

                    findViewById(R.id.layoutB).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutB2).setVisibility(View.GONE);

                    if(selectedType.getDepositPriceOfActivity() != null){
                        String depositPriceOfActivity = selectedType.getDepositPriceOfActivity();
                        double depositPriceOfActivityD =  Double.parseDouble(depositPriceOfActivity);
                        DecimalFormat fnum = new DecimalFormat("0.00");
                        depositPriceOfActivity = fnum.format(depositPriceOfActivityD);

                        yuFu.setText("预付：¥"+depositPriceOfActivity);
                    }else {
                        yuFu.setText("预付：¥");
                    }

                    if(selectedType.getPriceOfActivity() != null){
                        String priceOfActivity = selectedType.getPriceOfActivity();
                        double priceOfActivityD =  Double.parseDouble(priceOfActivity);
                        DecimalFormat fnum = new DecimalFormat("0.00");
                        priceOfActivity = fnum.format(priceOfActivityD);
                        quanKuan.setText("全款：¥"+priceOfActivity);
                    }else {
                        quanKuan.setText("全款：¥");
                    }
                }
            }

        }
    }

    /**
     * Fetches the full product record. A successful call refreshes the type list, merges the
     * promotion prices into it, and then binds the screen.
     */
    private void loadProduct(long productId){

        FxNetClient<TrainingProduct> client = new FxNetClient<>();

        client.getTrainingProduct(productId, new Callback<FxCommonResult<TrainingProduct>>() {
            @Override
            public void onResponse(Call<FxCommonResult<TrainingProduct>> call, Response<FxCommonResult<TrainingProduct>> response) {

                // A response whose body is missing or not successful is ignored without a message;
                // only a transport failure reaches onFailure.
                if(null != response && null != response.body() && response.body().isSuccess()){

                    if(null != response.body().getData()){
                        // When data is null, product keeps the Intent copy, and bindProductInfo
                        // still runs with that copy.
                        product = response.body().getData();

                        // typeList is refilled only when tags2 is present; otherwise it keeps what
                        // it held before, which on the first load is nothing.
                        if(product.getTags2() != null){
                            typeList.clear();
                            typeList.addAll(product.getTags2());
                        }
                    }

                    if(response.body().getExtra() != null){
                        Map<String, Object> mapExtra = response.body().getExtra();
                        // The extra arrives as a generic map, so it is serialised back to JSON and
                        // parsed into the typed value object to read its fields.
                        String extraJson = new Gson().toJson(mapExtra);

                        TrainingCourseTypeExtraVo typeExtraVo = new Gson().fromJson(extraJson, TrainingCourseTypeExtraVo.class);
                        if( typeExtraVo.getBuyNumber() != null ){

                            int buyNumber = typeExtraVo.getBuyNumber();
                            buyNum.setText(buyNumber+"人已购买现价");
                        }

                        if(typeExtraVo.getActivityPromotionPricelist() != null && typeExtraVo.getActivityPromotionPricelist().size() > 0){

                            List<ActivityPromotionPrice> list  = typeExtraVo.getActivityPromotionPricelist();

                            // Every type is compared with every promotion. Each matching promotion
                            // overwrites that type's activity price, deposit and activity id, so
                            // if two promotions share a type, the later one in the list wins. For
                            // example, promotions for type 3 priced "80" and then "70" leave type
                            // 3 at "70". Types with no match keep the prices the server sent.
                            for(TrainingCourseType type : typeList){
                                if(type.getType() != null){
                                    for(ActivityPromotionPrice price : list){
                                        if(price.getType() != null){
                                            // intValue compares the numbers, not the Integer
                                            // object identities, so equal values above the
                                            // small-integer cache still match.
                                            if(price.getType().intValue() == type.getType().intValue()){

                                                if(price.getPrice() != null){ type.setPriceOfActivity(price.getPrice()); }
                                                if(price.getDepositPrice() != null){ type.setDepositPriceOfActivity(price.getDepositPrice()); }
                                                if(price.getAId() != null){ type.setActivityId(price.getAId()); }
                                            }
                                        }
                                    }
                                }
                            }

                            // 显示第一个活动的描述
                            ActivityPromotionPrice promotionPrice = list.get(0);
                            // Only the first promotion's activity text is shown, even when there
                            // are several promotions.
                            if(promotionPrice.getAIdTarget() != null){
                                Activity activity = promotionPrice.getAIdTarget();
                                if(activity.getDescribes() != null){
                                    tvActivity.setText(activity.getDescribes());
                                    layoutFavorable.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    // Runs after the merge so that updatePrices reads the promotion prices rather
                    // than the raw type prices.
                    bindProductInfo();

                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<TrainingProduct>> call, Throwable t) {
                showNetworkError();
            }
        });

    }

    private void bindProductInfo() {

        if(product != null){

            if(product.getImage2() != null){
                // The image path from the product is appended directly to the server base URL, so
                // it must be relative to it.
                String imageUrl = FxUrl.serverBaseUrl + product.getImage2();
                ImageLoader.getInstance().displayImage(imageUrl, img);
            }

            if(product.getAddress() != null){ address.setText(product.getAddress()); }

            if(product.getCourse() != null){

                // Course code 1 shows online teaching and 2 shows offline teaching; any other
                // value leaves the text unchanged.
                if(product.getCourse() == 1){
                    course.setText("线上授课");
                }else if(product.getCourse() == 2){
                    course.setText("线下授课");

                }
            }

            // Every successful load resets the selection to the first type, discarding any type
            // the user picked earlier; with no types, selectedType stays as it was.
            if(typeList.size() > 0 ){
                typeAdapter.notifyDataSetChanged();
                // 0默认选中
                typeAdapter.setSelectedPosition(0);

                selectedType = typeList.get(0);

                updatePrices();
            }
        }

    }

    /**
     * Loads only the first page, at most 40 showcase articles, filtered as the inline comments
     * describe, for this product.
     */
    private void loadArticles(final long productId){

        FxNetClient<UserArticle> client = new FxNetClient<>("userarticle");
        Type type  = new TypeToken<FxCommonResult<FxPageBean<UserArticle>>>() {}.getType();

        FxQuery query = new FxQuery(true, FxRange.LIST)
                .eq("isTop", "1")//课程置顶
                .eq("type", "2")//2=精选秀
                .eq("stutas", 1)//发布了
                .eq("auditStutas", "1")//审核通过了
                .eq("productId", productId)//产品id
                .ne("isDel", 1)//不删除
                .pageNo(1)
                .pageSize(40);

        client.<FxPageBean<UserArticle>>fetchQueryTyped(query, type, new FxCallback<FxPageBean<UserArticle>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<UserArticle>> response) {

                // A null or empty result leaves the current articleList untouched rather than
                // clearing it.
                if (null != response && null != response.getData() && null != response.getData().getList()) {

                    if (response.getData().getList().size() > 0) {
                        List<UserArticle> result = response.getData().getList();

                        articleList.clear();
                        articleList.addAll(result);

                        articleAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                showNetworkError();
            }
        });

    }

    /**
     * Loads teachers whose pid equals this product id, first page only, at most 50.
     */
    private void loadTeachers(long productId){
        final FxNetClient<TrainingProductTeacher> netClient = new FxNetClient<>("trainingproductteacher");
        Type type  = new TypeToken<FxCommonResult<FxPageBean<TrainingProductTeacher>>>() {}.getType();

        FxQuery query = new FxQuery(true, FxRange.LIST)
                .eq("pid", productId)
                .pageNo(1)
                .pageSize(50);

        netClient.<FxPageBean<TrainingProductTeacher>>fetchQueryTyped(query, type, new FxCallback<FxPageBean<TrainingProductTeacher>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<TrainingProductTeacher>> response) {

                if (null != response && null != response.getData() && null != response.getData().getList()) {

                    // As with articles, an empty result keeps the previous teacher list on screen.
                    if (response.getData().getList().size() > 0) {
                        List<TrainingProductTeacher> result = response.getData().getList();

                        teacherList.clear();
                        teacherList.addAll(result);

                        teacherAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(long productId) {
        // From KITKAT on, images load with the page. Older versions defer them, and onPageFinished
        // switches image loading on afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false); //页面加载完成后再加载图片
        }

        webView.getSettings().setJavaScriptEnabled(true);
        //是否允许JavaScript自动打开窗口。默认false。JavaScript的window.open方法。
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        //不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 禁止缩放
        webView.getSettings().setSupportZoom(false);

        // The flag is flipped only once, so any later page in the same WebView already loads
        // images immediately.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                //禁止加载
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    //开启加载
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });

        // The page path carries the product id followed by segment 1; shareCourse builds the same
        // path with segment 2.
        String url = "http://course.example/h5/#/train_info/"+productId+"/1";
        webView.loadUrl(url);

        // Measuring with UNSPECIFIED specs lets the WebView compute its unconstrained size; the
        // result is not read in this method.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        webView.measure(w, h);

    }


    private WebChromeClient.CustomViewCallback customViewCallback = null;


    /**
     * Handles all bound clicks: back finishes the screen, searchLayout opens sharing, textKc and
     * textLs switch tabs, pay orders with the deposit (2), and totalPay orders the full price (1).
     */
    @OnClick({R.id.backLayout, R.id.searchLayout,R.id.pay,R.id.totalPay, R.id.textLs, R.id.textKc})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                finish();
                break;

            case R.id.searchLayout:

                shareCourse();
                break;

            case R.id.textKc:

                showCourseTab();
                break;


            case R.id.textLs:

                showTeacherTab();
                break;

            case R.id.pay:

                submitOrder(2);

                break;

            case R.id.totalPay:

                submitOrder(1);

                break;
        }
    }

    /**
     * @param priceType 1为全款  2为预付
     */
    private void submitOrder(int priceType){

        // selectedType is set only after a type tap or a product load that returned types, so
        // ordering is silently impossible before then.
        boolean canGoNext = (product != null && selectedType != null);
        if(!canGoNext) return;

        // isBuy 2 blocks purchase; null or any other value lets the order continue.
        if(selectedType.getIsBuy() != null && selectedType.getIsBuy() == 2){//是否能购买:1是2否
            showToast("当前课程不能购买");
        }else {

            // The logged-in user comes from the cache entry "userinfo"; when it is absent, the
            // user is asked to log in again and no order is built.
            UserInfo loginUserVo = (UserInfo) ACache.getInstance().getAsObject("userinfo");

            if(loginUserVo == null){
                showToast("请重新登录");
            }else {

                UserOrder userOrder = new UserOrder();

                // moneyCategory:0=全款 1=预付

                userOrder.setPriceType(priceType);

                // 地址
                if(product.getCity() != null){
                    userOrder.setCity(product.getCity());//city地址
                }

               // 基本属性
                if(product.getId() != null){
                    // Every order field and the navigation sit inside this check, so a product
                    // without an id never opens the confirmation screen.
                    userOrder.setPid(product.getId());//课程id

                    if(product.getLableName() != null){
                        userOrder.setLableName(product.getLableName());//标题
                    }
                    if(product.getCourse() != null){
                        userOrder.setCourse(product.getCourse());//线上--线下
                    }
                    if(selectedType.getType() != null){
                        userOrder.setCourseType(selectedType.getType());//课程类型
                    }
                    // moneyCategory mirrors priceType with different numbers: priceType 1 (full)
                    // becomes 0, and 2 (deposit) becomes 1.
                    if(priceType == 1){
                        userOrder.setMoneyCategory(0);//全款 设为0
                    }else{
                        userOrder.setMoneyCategory(1);//预付 设为1
                    }
                    userOrder.setUserId(loginUserVo.getId());

                    if(selectedType.getActivityId() != null){
                        userOrder.setActivityId(selectedType.getActivityId());//当前类型所属的活动id
                    }
                    // 原价
                    if(selectedType.getPrice() != null){
                        userOrder.setOriginalPrice(selectedType.getPrice());//原价
                    }
                    // 成交价格
                    if(selectedType.getPriceOfActivity() != null){
                        userOrder.setTotalAmount(selectedType.getPriceOfActivity());//活动价
                    }
                    // 未支付金额
                    if(selectedType.getDepositPriceOfActivity() != null){
                        userOrder.setUnpaidAmount(selectedType.getDepositPriceOfActivity());//分期付款-未支付金额
                    }
                    // 支付金额
                    if(priceType == 1){//1 一次性付款
                        // The pay amount is the activity price for full payment and the activity
                        // deposit otherwise. It is set even when null, for example when no
                        // promotion matched the type.
                        userOrder.setPayAmount(selectedType.getPriceOfActivity());
                    }else {
                        userOrder.setPayAmount(selectedType.getDepositPriceOfActivity());
                    }

                    // The whole product object travels with the order, in addition to the fields
                    // copied from it.
                    userOrder.setPidTarget(product);

                    if(loginUserVo.getPhone() != null){
                        userOrder.setContactsPhone(loginUserVo.getPhone());//联系电话
                    }

                    // The assembled order is passed as an extra; OrderConfirmActivity continues
                    // the purchase from there.
                    Intent intent = new Intent(CourseActivity.this, OrderConfirmActivity.class);
                    intent.putExtra("userOrder", userOrder);
                    startActivity(intent);
                }

            }
        }

    }

    private void shareCourse(){

        UmShareEntity entity = new UmShareEntity();
        // The share target uses segment 2 in the path, unlike segment 1 in the embedded page.
        entity.setTargetUrl("http://course.example/h5/#/train_info/"+product.getId()+"/2");//跳转链接
        entity.setText("纳尼？网红还有教程？哇塞！这些课程亮瞎了,原谅我没见过世面……");

        // Results of the share dialog come back through shareListener and end in onShareStatus.
        DialogOfUmShare dialogOfUmShare = new DialogOfUmShare(this, entity, shareListener);
        dialogOfUmShare.show();
    }


    @Override
    public void onShareStatus(String status) {
        switch (status) {
            case "umshare_success":
                showToast("成功");
                break;
            case "umshare_failed":
                showToast("失败");
                break;
            case "umshare_cancel":
                showToast("取消");
                break;
        }
    }



    /**
     * Guarded by lineLs, so tapping the teacher tab while it is already active does nothing.
     */
    private void showTeacherTab(){

        if( lineLs.getVisibility() != View.VISIBLE){

            textKc.setTextColor(ContextCompat.getColor(CourseActivity.this, R.color.colorTextHint2));
            textLs.setTextColor(ContextCompat.getColor(CourseActivity.this, R.color.colorTextNormal2));
            listViewTeacher.setFocusable(false);


            int[] kcLocation = new int[2];
            int[] lsLocation = new int[2];

            lineKc.getLocationOnScreen(kcLocation);
            lineLs.getLocationOnScreen(lsLocation);

            // The slide distance is the on-screen x gap between the two underlines: with lineKc at
            // x 100 and lineLs at x 400, lineKc slides 300 px right.
            int distance = lsLocation[0] - kcLocation[0];
            Animation mAnimation = new TranslateAnimation(0, distance, 0, 0);
            mAnimation.setDuration(300);//设置动画持续时间
            // With fill-after off, the line snaps back when the animation ends; the delayed swap
            // below hides it at that moment and shows lineLs in the spot where the slide stopped.
            mAnimation.setFillAfter(false);
            lineKc.startAnimation(mAnimation);

            // The 300 ms delay matches the animation duration, so the visibility swap and the
            // content switch happen as the slide completes.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    lineKc.setVisibility(View.INVISIBLE);
                    lineLs.setVisibility(View.VISIBLE);

                    findViewById(R.id.layoutKecheng).setVisibility(View.GONE);
                    listViewTeacher.setVisibility(View.VISIBLE);
                }
            }, 300);
        }
    }

    /**
     * Mirror of showTeacherTab, guarded by lineKc; the distance here is negative, so lineLs slides
     * left.
     */
    private void showCourseTab(){

        if( lineKc.getVisibility() != View.VISIBLE ){

            textKc.setTextColor(ContextCompat.getColor(CourseActivity.this, R.color.colorTextNormal2));
            textLs.setTextColor(ContextCompat.getColor(CourseActivity.this, R.color.colorTextHint2));

            listViewShow.setFocusable(false);

            int[] kcLocation = new int[2];
            int[] lsLocation = new int[2];

            lineKc.getLocationOnScreen(kcLocation);
            lineLs.getLocationOnScreen(lsLocation);

            int distance = kcLocation[0] - lsLocation[0];
            Animation mAnimation = new TranslateAnimation(0, distance, 0, 0);
            mAnimation.setDuration(300);//设置动画持续时间
            mAnimation.setFillAfter(false);
            lineLs.startAnimation(mAnimation);

            new Handler().postDelayed(new Runnable() {
                public void run() {

                    lineLs.setVisibility(View.INVISIBLE);
                    lineKc.setVisibility(View.VISIBLE);

                    // Shows the course content block and hides the teacher list; listViewShow
                    // itself is not toggled here.
                    findViewById(R.id.layoutKecheng).setVisibility(View.VISIBLE);
                    listViewTeacher.setVisibility(View.GONE);

                }
            }, 300);

        }
    }



    /**
     * The type currently chosen on the strip; it stays null until a type tap or a product load
     * with types.
     */
    private TrainingCourseType selectedType;


    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView destroyed before super.onDestroy, while the view
        // still belongs to this activity.
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK so that screens it launched can report
        // back to it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }





}
