/*
 * Shows a bottom-sheet picker where the user chooses one value for each spec group and a quantity,
 * then adds the item to the cart or buys it. onActivityCreated reads the arguments, and initView
 * then builds the views and adds one unchosen placeholder to selectGoods for each group, in group
 * order. Each group row hosts a SpecTagAdapter; tapping a tag records that value at the row's
 * position and re-resolves the matching option through getSelectBean, which updates the price and
 * stock. The two buttons and a plain dismiss report the resolved option, with the quantity written
 * into it, through CallBack.
 */
package video.live.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.flyco.roundview.RoundTextView;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.GoodsDetailBean;
import com.pelvarel.main.bean.GoodsDetailBean.Spec;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格选择弹窗
 */
public class GoodsSpecificationsFragment extends AbsDialogFragment {


    public static final String TAG = "GoodsSpecificationsFragment";
    private CallBack callBack;

    /**
     * Option last resolved from the full set of choices; it drives the price and stock text and is
     * the object handed to CallBack.
     */
    private GoodsDetailBean.Spec selectBean;
    /**
     * Spec data from the arguments: its spec list gives the groups shown as rows, and its option
     * list holds the combinations searched by getSelectBean.
     */
    private GoodsDetailBean.Spec mSpec;
    private RecyclerView recyclerView;
    private SpecAdapter adapter;
    /**
     * One entry per group, kept in the same order as mSpec.spec so that a row's adapter position
     * indexes its entry; an id below zero means no value has been chosen yet.
     */
    private List<SelectBean> selectGoods = new ArrayList<>();
    private TextView mBtnaBuy;
    private RoundTextView mBtnaAddCar;
    private TextView mTextStock;
    private TextView price;
    private ImageView itemshopcart_jian, itemshopcart_jia;
    private TextView itemshopcart_num;
    private String img = "";
    private String price1 = "";
    /**
     * Set just before a button's own dismiss call, so that dismiss skips the onSelectSpec report;
     * dismiss resets it afterward.
     */
    private boolean isBuyOrAddCar;
    private ImageView close;
    private RoundedImageView goods_img;
    private WordStr wordStr;
    private int type;//0 两个按钮都显示 1 仅加入购物车 其他 仅立即购买

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_specifications;
    }

    /**
     * Type 0 only restyles and shows buttons that are currently hidden, so visible buttons keep
     * their styling. Type 1 turns add-to-cart into the single solid red button. Any other value
     * hides it, restores its white style and shows only buy.
     */
    private void setType(){
        L.e("当前type------>" + type);
        if (type == 0) {
            if (mBtnaAddCar != null && mBtnaAddCar.getVisibility() == View.GONE) {
                mBtnaAddCar.getDelegate().setBackgroundColor(getResources().getColor(R.color.white));
                mBtnaAddCar.setTextColor(getResources().getColor(R.color.red4));
                mBtnaAddCar.setVisibility(View.VISIBLE);
            }

            if (mBtnaBuy != null && mBtnaBuy.getVisibility() == View.GONE) {
                mBtnaBuy.setVisibility(View.VISIBLE);
            }
        } else if (type == 1) {
            if (mBtnaAddCar != null) {
                mBtnaAddCar.setVisibility(View.VISIBLE);
                mBtnaAddCar.getDelegate().setBackgroundColor(getResources().getColor(R.color.red4));
                mBtnaAddCar.setTextColor(getResources().getColor(R.color.white));
            }

            if (mBtnaBuy != null) {
                mBtnaBuy.setVisibility(View.GONE);
            }
        } else {
            if (mBtnaAddCar != null) {
                mBtnaAddCar.setVisibility(View.GONE);
                mBtnaAddCar.getDelegate().setBackgroundColor(getResources().getColor(R.color.white));
                mBtnaAddCar.setTextColor(getResources().getColor(R.color.red4));
            }

            if (mBtnaBuy != null) {
                mBtnaBuy.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }


    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments the defaults stay in place: empty image and price, no spec data, and
        // type 0, so both buttons show.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSpec = (GoodsDetailBean.Spec) bundle.getSerializable("data");
            img = bundle.getString("img");
            price1 = bundle.getString("price");
            type = bundle.getInt("type");
        }
        // Runs after the arguments are read, because initView uses img, price1, mSpec and type.
        initView();
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // Full-width and anchored to the bottom, with the bottom-to-top animation on entry.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        // On a plain close, the current selection is reported only if every group is chosen and
        // the matched option has stock. If a group is unchosen or stock is zero or less, the
        // method returns before super.dismiss, so the dialog stays open.
        if (!isBuyOrAddCar) {
            for (SelectBean bean : selectGoods) {
                if (bean.getId() < 0) {
                    return;
                }
            }
            GoodsDetailBean.Spec spec = getSelectBean();
            if (spec != null) {
                if (spec.stock <= 0) {
                    return;
                }
                selectBean = spec;
                // The quantity is written onto the option object itself, so anything holding
                // mSpec.option sees selectNum change.
                selectBean.selectNum = Integer.parseInt(itemshopcart_num.getText().toString());
                if (callBack != null) {
                    callBack.onSelectSpec(selectBean);
                }
            }
        }
        isBuyOrAddCar = false;
        super.dismiss();
    }

    private void initView() {
        // Must be fetched first, since every label set below reads from it.
        wordStr = APP.getInstance().getWordStr();
        goods_img = (RoundedImageView) findViewById(R.id.goods_img);
        close = (ImageView) findViewById(R.id.close);

        price = (TextView) findViewById(R.id.price);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        itemshopcart_jian = (ImageView) findViewById(R.id.itemshopcart_jian);
        itemshopcart_jia = (ImageView) findViewById(R.id.itemshopcart_jia);
        itemshopcart_num = (TextView) findViewById(R.id.itemshopcart_num);

        adapter = new SpecAdapter(R.layout.item_spec);

        mBtnaAddCar = (RoundTextView) findViewById(R.id.add_car);
        mBtnaBuy = (TextView) findViewById(R.id.buy);
        mTextStock = (TextView) findViewById(R.id.tv_stock);
        mBtnaAddCar.setText(wordStr.goods_str18);
        mBtnaBuy.setText(wordStr.home_follow_13);
        ((TextView)findViewById(R.id.tv_num)).setText(wordStr.mall_order_46);
        Glide.with(mContext).load(img).into(goods_img);
        price.setText(wordStr.unit_amount + price1);
        // Vertical scrolling is turned off so that the dialog's own layout holds every group row
        // instead of the list scrolling inside it.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter.bindToRecyclerView(recyclerView);
        // Cleared and rebuilt in group order so the placeholder indices match the adapter
        // positions used by the tag click handler.
        selectGoods.clear();
        if (mSpec != null) {
            for (Spec spec : mSpec.spec) {
                selectGoods.add(new SelectBean(-1, spec.title));
            }
            adapter.setNewData(mSpec.spec);
        }

        mBtnaAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An unchosen entry still carries its group title, because setTitle only runs on a
                // choice, so the toast names the group that is missing.
                for (SelectBean bean : selectGoods) {
                    if (bean.getId() < 0) {
                        ToastUtil.showCenterTips(mContext, wordStr.mall_order_44  + bean.getTitle());
                        return;
                    }
                }
                Spec spec = getSelectBean();
                if (spec != null) {
                    // Quantity above stock is refused here; the plus button itself has no upper
                    // limit.
                    if (spec.stock < Integer.parseInt(itemshopcart_num.getText().toString())) {
                        ToastUtil.showCenterTips(mContext, wordStr.mall_order_45);
                        return;
                    }
                    selectBean = spec;
                    selectBean.selectNum = Integer.parseInt(itemshopcart_num.getText().toString());
                    // With no callback set, nothing happens and the dialog stays open. The flag is
                    // set before dismiss so that dismiss does not also fire onSelectSpec.
                    if (callBack != null) {
                        callBack.onAddCar(selectBean);
                        isBuyOrAddCar = true;
                        dismiss();
                    }
                }
            }
        });

        mBtnaBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same checks as add-to-cart: every group must be chosen and the quantity must not
                // exceed the matched option's stock.
                for (SelectBean bean : selectGoods) {
                    if (bean.getId() < 0) {
                        ToastUtil.showCenterTips(mContext, wordStr.mall_order_44  + bean.getTitle());
                        return;
                    }
                }
                Spec spec = getSelectBean();
                if (spec != null) {
                    if (spec.stock < Integer.parseInt(itemshopcart_num.getText().toString())) {
                        ToastUtil.showCenterTips(mContext, wordStr.mall_order_45);
                        return;
                    }
                    selectBean = spec;
                    selectBean.selectNum = Integer.parseInt(itemshopcart_num.getText().toString());
                    // Reports through onBuy, then closes without the onSelectSpec report.
                    if (callBack != null) {
                        callBack.onBuy(selectBean);
                        isBuyOrAddCar = true;
                        dismiss();
                    }
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the overridden dismiss, so an in-stock complete selection is
                // reported as onSelectSpec, and an incomplete one keeps the dialog open.
                GoodsSpecificationsFragment.this.dismiss();
            }
        });
        findViewById(R.id.itemshopcart_jian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field is treated as 1 before parsing.
                if (TextUtils.isEmpty(itemshopcart_num.getText())) {
                    itemshopcart_num.setText("1");
                }
                int num = Integer.parseInt(itemshopcart_num.getText().toString());
                // The floor is 1: 3 becomes 2, and 1 stays 1.
                if (num > 1) {
                    num--;
                }
                itemshopcart_num.setText(num + "");
            }
        });
        findViewById(R.id.itemshopcart_jia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(itemshopcart_num.getText())) {
                    itemshopcart_num.setText("1");
                }
                // No upper bound is applied here, so stock is checked only when a button is
                // pressed.
                int num = Integer.parseInt(itemshopcart_num.getText().toString()) + 1;
                itemshopcart_num.setText(num + "");
            }
        });

        // Runs last, once both buttons have been found, so the null checks in setType pass.
        setType();
    }


    /**
     * Renders one group's values as tags and highlights the tag at the selected position; -1
     * highlights none.
     */
    public class SpecTagAdapter extends TagAdapter<Spec> {

        private int select = -1;

        public SpecTagAdapter(List<Spec> datas) {
            super(datas);
        }

        public void setSelect(int select1) {
            select = select1;
        }

        @Override
        public View getView(FlowLayout parent, int position1, Spec spec) {
            // A fresh view is inflated for each tag, and the value's id is stored as the view tag.
            View view = LayoutInflater.from(mContext).inflate(R.layout.tv2, null);
            RoundTextView titleView = view.findViewById(R.id.title);
            titleView.setText(spec.title);
            view.setTag(spec.id);
            if (position1 == select) {
                titleView.getDelegate().setStrokeColor(0xffee1b4a);
                titleView.getDelegate().setBackgroundColor(0xfffff7f9);
                titleView.setTextColor(0xffee1b4a);
            } else {
                titleView.getDelegate().setStrokeColor(0xffe8e8e8);
                titleView.getDelegate().setBackgroundColor(0xffe8e8e8);
                titleView.setTextColor(0xff999999);
            }

            return view;
        }
    }

    /**
     * One row per spec group: the group title plus a flow layout of its values.
     */
    public class SpecAdapter extends BaseQuickAdapter<Spec, BaseViewHolder> {

        private int selectId = -1;

        public SpecAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final BaseViewHolder helper, Spec item) {
            helper.setText(R.id.title, item.title);
            TagFlowLayout flowLayout = helper.getView(R.id.tag_flow_layout);
            // A new tag adapter is created on each bind, so a rebound row starts with no
            // highlighted tag, while selectGoods keeps the choice.
            final SpecTagAdapter adapter = new SpecTagAdapter(item.spec_list);
            flowLayout.setAdapter(adapter);
            flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    Spec spec = adapter.getItem(position);
                    // The row's adapter position picks the matching placeholder, and both its id
                    // and title are replaced with the tapped value.
                    selectGoods.get(helper.getAdapterPosition()).setId(spec.id);
                    selectGoods.get(helper.getAdapterPosition()).setTitle(spec.title);
                    adapter.setSelect(position);
                    adapter.notifyDataChanged();
                    // Price and stock change only once every group has a value and an option
                    // matches. Until then, the earlier text stays.
                    Spec selectSpec = getSelectBean();
                    if (selectSpec != null) {
                        selectBean = selectSpec;
                        changgeTitle();
                    }
                    // Returning true marks the tap as handled.
                    return true;
                }
            });
        }
    }


    /**
     * Returns null until every group has a chosen value (id >= 0). Otherwise it returns the first
     * option, in list order, whose title is made of the chosen titles and separators only, or
     * failing that the first option whose title contains every chosen title. Example: choices
     * "Red" and "XL" match an option titled "Red,XL".
     */
    private Spec getSelectBean() {
        for (SelectBean bean : selectGoods) {
            if (bean.getId() < 0) {
                return null;
            }
        }
        Spec select = null;
        if (mSpec != null && mSpec.option != null && mSpec.option.size() > 0) {
            for (Spec spec : mSpec.option) {
                if (checkString(spec.title, selectGoods)) {
                    // The first option that contains every chosen title is kept as a fallback.
                    if (select == null) {
                        select = spec;
                    }
                    // An exact match wins and ends the search. With choices "Red" and "L",
                    // "Red,XL" is only the fallback, because removing both leaves ",X" with a
                    // letter, while a later "Red,L" leaves "," and is taken.
                    if (isExactTitle(spec.title, selectGoods)) {
                        select = spec;
                        break;
                    }
                }
            }
        }
        return select;
    }

    /**
     * True when removing each chosen title once leaves no letter or digit in the option title.
     */
    private boolean isExactTitle(String string, List<SelectBean> list) {
        String rest = string;
        for (SelectBean s : list) {
            int index = rest.indexOf(s.title);
            if (index < 0) {
                return false;
            }
            // Only the first occurrence is removed, so two groups with the same value title need
            // that title twice in the option.
            rest = rest.substring(0, index) + rest.substring(index + s.title.length());
        }
        // Anything left other than letters or digits, such as commas or spaces, is allowed as a
        // separator.
        for (int i = 0; i < rest.length(); i++) {
            if (Character.isLetterOrDigit(rest.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when each chosen title appears anywhere in the option title as a substring, so "L" also
     * matches inside "XL". An empty list gives true.
     */
    private boolean checkString(String string, List<SelectBean> list) {
        boolean contains = true;
        for (SelectBean s : list) {
            if (!string.contains(s.title)) {
                contains = false;
            }
        }
        return contains;
    }

    /**
     * Choice record for one group: id starts at -1 with the group title, and both fields are
     * replaced by the chosen value's id and title.
     */
    public class SelectBean {
        int id;
        String title;

        public SelectBean(int id1, String title) {
            id = id1;
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id1) {
            id = id1;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Shows the resolved option's market price and its stock wrapped in the two label strings;
     * with no option, the stock line is hidden.
     */
    private void changgeTitle() {
        if (selectBean != null) {
            price.setText(wordStr.unit_amount + selectBean.marketprice);
            mTextStock.setVisibility(View.VISIBLE);
            mTextStock.setText(wordStr.mall_order_48 + selectBean.stock +wordStr.live_str_75);
        } else {
            mTextStock.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    /**
     * onSelectSpec comes from a plain dismiss, and onAddCar and onBuy come from their buttons.
     * Each one receives the matched option with selectNum already set.
     */
    public interface CallBack {
        void onSelectSpec(GoodsDetailBean.Spec spec);

        void onAddCar(GoodsDetailBean.Spec spec);

        void onBuy(GoodsDetailBean.Spec spec);
    }

}
