/*
 * Shows a bottom dialog for adding songs to a KTV room. It holds a radio group, a ViewPager with
 * three RecommendedSongFragment tabs ("0", "1" and "2"), a search box and a counter of songs
 * already added. The radio group and the pager drive each other so the checked button follows the
 * visible page. Search text goes only to the tab that is showing, through setSearchContent, and
 * emptying the box calls reduction on that tab. Tapping the counter opens the selected-songs
 * dialog with the room id and the owner flag.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.MainFagmentAdapter;
import com.cloud.partner.campus.recreation.ktv.ktvroom.songcheck.RecommendedSongFragment;

import java.util.Arrays;
import java.util.List;

public class AddSongDailongFragment extends DialogFragment {
    /**
     * Public because RecommendedSongFragment stores its room id under this same key.
     */
    public static final String ROOM_ID = "room_id";
    private static final String ADD_NUMBER = "add_number";
    /**
     * Count shown on tvAddNumber; it comes from the arguments and can change later through
     * setAddNumber.
     */
    private int addSongNumber;
    private String roomId;
    private TextView tvAddNumber;
    private EditText edSearchSong;
    private RadioGroup rgCheckSongType;
    private ViewPager viewPager;
    private List<Fragment> fragmentList;
    private ImageView ivRemoveInput;
    /**
     * Only passed on to the selected-songs dialog; nothing else in this dialog reads it.
     */
    private boolean isHomeowners;

    /**
     * @param roomId       房间号
     * @param addNumber    已添加歌曲的个数
     * @param isHomeowners true-房主 false-普通成员
     * @return A new instance of fragment AddSongDailongFragment.
     */
    public static AddSongDailongFragment newInstance(String roomId, int addNumber, boolean isHomeowners) {
        AddSongDailongFragment fragment = new AddSongDailongFragment();
        Bundle args = new Bundle();
        args.putString(ROOM_ID, roomId);
        args.putInt(ADD_NUMBER, addNumber);
        // The owner flag uses a literal key, which onCreate reads back with the same string.
        args.putBoolean("key_homeowners", isHomeowners);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            roomId = getArguments().getString(ROOM_ID);
            addSongNumber = getArguments().getInt(ADD_NUMBER);
            isHomeowners = getArguments().getBoolean("key_homeowners");
        }
    }

    /**
     * Lets callers update the counter while the dialog is open; before the view exists only the
     * field changes, and initView shows the value later.
     */
    public void setAddNumber(int addNumber) {
        this.addSongNumber = addNumber;
        setTvAddNumber(addNumber);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_song_dialog_view, container, false);
        initView(view);
        return view;
    }

    /**
     * The dialog and its window exist by onStart, so getDialog is safe to use here. The window is
     * pinned to the bottom, stretched to full width and given a transparent background so only the
     * inflated layout shows.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);

        window.setBackgroundDrawable(new ColorDrawable(0));//去掉背景
    }

    /**
     * The null check covers calls made before onCreateView. The count is always formatted into
     * text_add_song_number. For 0 the label gets a transparent background and white text; for any
     * positive count, for example 3, it gets the shaped background and black text.
     */
    protected void setTvAddNumber(int number) {
        if (tvAddNumber != null) {
            tvAddNumber.setText(getString(R.string.text_add_song_number, number));
            if (number > 0) {
                tvAddNumber.setBackgroundResource(R.drawable.xml_shape_add_song_number_tv_bg);
                tvAddNumber.setTextColor(getResources().getColor(R.color.colorBlack));
            } else {
                tvAddNumber.setBackgroundResource(R.color.colorTransparent);
                tvAddNumber.setTextColor(getResources().getColor(R.color.color_ffffff));
            }
        }
    }

    private void initView(View view) {
        tvAddNumber = view.findViewById(R.id.tv_add_number);
        edSearchSong = view.findViewById(R.id.ed_search_song);
        rgCheckSongType = view.findViewById(R.id.rg_song);
        viewPager = view.findViewById(R.id.vp_song);
        ivRemoveInput = view.findViewById(R.id.iv_remove_input);

        //默认选中推荐歌曲
        RadioButton radioButton = (RadioButton) rgCheckSongType.getChildAt(0);
        radioButton.setChecked(true);
        setTvAddNumber(addSongNumber);

        // The list order is the page order, and the radio buttons' child order and both listeners
        // below depend on it: 0 is rb_recommended, 1 is rb_singer and 2 is rb_ranking_list.
        fragmentList = Arrays.asList(RecommendedSongFragment.newInstance("0", roomId), RecommendedSongFragment.newInstance("1", roomId), RecommendedSongFragment.newInstance("2", roomId));
        MainFagmentAdapter mainFagmentAdapter = new MainFagmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(mainFagmentAdapter);
        // A limit of 3 keeps all three pages created, so switching tabs keeps each tab's loaded
        // list and search state instead of rebuilding them.
        viewPager.setOffscreenPageLimit(3);

        tvAddNumber.setOnClickListener(v -> {
            // Reads the dialog's view height at click time, after layout, and passes it to the new
            // dialog.
            SelectedSucessSongDailogFragment selectedSucessSongDailog = SelectedSucessSongDailogFragment.newInstance(view.getHeight(), roomId, isHomeowners);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            selectedSucessSongDailog.show(ft, "");
            getActivity().getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
        });

        // Clearing the text fires afterTextChanged with an empty box, which restores the current
        // tab's list.
        ivRemoveInput.setOnClickListener(v -> edSearchSong.setText(""));

        // 软键盘的搜索键
        edSearchSong.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                handled = true;
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                RecommendedSongFragment recommendedSongFragment = (RecommendedSongFragment) fragmentList.get(viewPager.getCurrentItem());
                recommendedSongFragment.setSearchContent(edSearchSong.getText().toString());
            }
            return handled;
        });

        edSearchSong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit sends one request to the current tab, so typing three letters sends
                // three searches. Only the current tab is searched, so a tab the user switches to
                // afterwards still shows its own list.
                if (TextUtils.isEmpty(edSearchSong.getText().toString())) {
                    RecommendedSongFragment recommendedSongFragment = (RecommendedSongFragment) fragmentList.get(viewPager.getCurrentItem());
                    recommendedSongFragment.reduction();
                } else {
                    RecommendedSongFragment recommendedSongFragment = (RecommendedSongFragment) fragmentList.get(viewPager.getCurrentItem());
                    recommendedSongFragment.setSearchContent(edSearchSong.getText().toString());
                }
            }
        });

        // Maps each button id to its page and ignores any other id. Setting the page that is
        // already showing does nothing, so the echo from onPageSelected back into this listener
        // stops here.
        rgCheckSongType.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_recommended:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.rb_singer:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.rb_ranking_list:
                    viewPager.setCurrentItem(2);
                    break;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Child index j stands for page j. The group must hold only the three
                // RadioButtons, in page order, or the cast fails. Checking the new button first lets the
                // group uncheck the old one itself, without reporting the old one as checked.
                ((RadioButton) rgCheckSongType.getChildAt(i)).setChecked(true);
                // The loop then sets every button directly, checking child i and clearing the
                // rest, so the group ends with the button for page i checked.
                int childSize = rgCheckSongType.getChildCount();
                for (int j = 0; j < childSize; j++) {
                    if (i == j) {
                        RadioButton childAt = (RadioButton) rgCheckSongType.getChildAt(j);
                        childAt.setChecked(true);
                    } else {
                        RadioButton childAt = (RadioButton) rgCheckSongType.getChildAt(j);
                        childAt.setChecked(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
