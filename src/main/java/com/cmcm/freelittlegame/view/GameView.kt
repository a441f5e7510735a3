/*
 * A placeholder view that reads its gv_* XML attributes into a GameUISettingInfo at construction,
 * measures as zero and draws nothing. Calling inflate(activity) swaps it in its parent for real
 * content. When the SDK returns one category tab, the content is a single GameInfoClassifyView;
 * with more, it is a GameTabsClassifyView. The placeholder's background setting, padding, layout
 * params and child index carry over to the new view, and a weak reference to that view then
 * receives setVisibility calls. inflate throws IllegalStateException unless the view has a
 * ViewGroup parent and the SDK data is non-empty.
 */
package com.cmcm.freelittlegame.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cmcm.freelittlegame.CmGameSdk
import com.cmcm.freelittlegame.R
import com.cmcm.freelittlegame.bean.CmGameClassifyTabInfo
import com.cmcm.freelittlegame.misc.gamedata.GameUISettingInfo
import com.cmcm.freelittlegame.utils.DeviceUtils

import java.lang.ref.WeakReference

class GameView : View {

    /**
     * This context is kept so inflateViewNoAdd can fall back to LayoutInflater.from when the
     * system service lookup gave no inflater.
     */
    private lateinit var gameContent : Context
    private var mInflater: LayoutInflater? = null
    /**
     * Stays null until inflate has run; after that it points to the view that replaced this
     * placeholder.
     */
    private var mInflatedViewRef: WeakReference<View>? = null

    /**
     * 游戏分类栏标题颜色
     */
    private var mCategoryTitleTextColorDefault = Color.parseColor("#FF222222")
    /**
     * 游戏分类栏标题文字大小
     */
    private var mCategoryTitleTextSizeDefault = DeviceUtils.dip2px(context, 13.0f)
    /**
     * 游戏标签tabs指示器颜色
     */
    private var mTabIndicatorColorDefault = Color.parseColor("#FF009AFF")
    /**
     * 游戏标签tabs指示器高度
     */
    private var mTabIndicatorHeightDefault = DeviceUtils.dip2px(context, 3.0f)
    /**
     * 游戏标签tabs指示器圆角
     */
    private var mTabIndicatorCornerRadiusDefault = DeviceUtils.dip2px(context, 1.5f)
    /**
     * 游戏标签tabs标题左右间距
     */
    private var mTabTitlePaddingDefault = DeviceUtils.dip2px(context, 14.0f)
    /**
     * 游戏标签tabs文字选中默认颜色
     */
    private var mTabTitleTextSelectColorDefault = Color.parseColor("#009AFF")
    /**
     * 游戏标签tabs文字未选中默认颜色
     */
    private var mTabTitleTextNotSelectColorDefault = Color.parseColor("#999999")
    /**
     * 游戏UI自定义设置
     */
    private val mGameUISettingInfo = GameUISettingInfo()

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    /**
     * Every attribute falls back to the matching default field when it is absent from the XML.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        gameContent = context
        mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.GameView, defStyleAttr, 0
        )
        mGameUISettingInfo.categoryTitleSize = typedArray.getDimension(R.styleable.GameView_gv_categoryTitleSize, mCategoryTitleTextSizeDefault)
        mGameUISettingInfo.categoryTitleColor = typedArray.getColor(R.styleable.GameView_gv_categoryTitleColor, mCategoryTitleTextColorDefault)
        // -1 marks "no background" and is checked in inflate before the resource is applied.
        mGameUISettingInfo.background  = typedArray.getResourceId(R.styleable.GameView_gv_background, -1)
        mGameUISettingInfo.tabIndicatorColor = typedArray.getColor(R.styleable.GameView_gv_tabIndicatorColor, mTabIndicatorColorDefault)
        mGameUISettingInfo.tabIndicatorHeight = typedArray.getDimension(R.styleable.GameView_gv_tabIndicatorHeight, mTabIndicatorHeightDefault)
        mGameUISettingInfo.tabIndicatorCornerRadius = typedArray.getDimension(R.styleable.GameView_gv_tabIndicatorCornerRadius, mTabIndicatorCornerRadiusDefault)
        mGameUISettingInfo.tabTitleTextSelectColor = typedArray.getColor(R.styleable.GameView_gv_tabTitleTextSelectColor, mTabTitleTextSelectColorDefault)
        mGameUISettingInfo.tabTitleTextNotSelectColor = typedArray.getColor(R.styleable.GameView_gv_tabTitleTextNotSelectColor, mTabTitleTextNotSelectColorDefault)
        // recycle returns the TypedArray to the framework, so it must not be read after this line.
        typedArray.recycle()
    }

    /**
     * A zero size means the placeholder takes no space in its parent's layout until it is
     * replaced.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }
    /**
     * Drawing and child drawing are both empty, so the placeholder never renders anything.
     */
    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas) {}
    override fun dispatchDraw(canvas: Canvas) {}
    /**
     * The index is read before removal so the new view takes the same slot. For example, a
     * placeholder at index 2 is replaced by a view added at index 2, and the placeholder's layout
     * params are reused when present.
     */
    private fun replaceSelfWithView(view: View, parent: ViewGroup) {
        val index = parent.indexOfChild(this)
        parent.removeViewInLayout(this)
        val layoutParams = layoutParams
        if (layoutParams != null) {
            parent.addView(view, index, layoutParams)
        } else {
            parent.addView(view, index)
        }
    }


    /**
     * Until inflate has run the call has no effect. Afterwards it is forwarded to the inflated
     * view, and it throws if that view has already been garbage-collected.
     */
    override fun setVisibility(visibility: Int) {
        if (mInflatedViewRef != null) {
            val view = mInflatedViewRef!!.get()
            if ( view != null) {
                view.visibility = visibility
            } else {
                throw IllegalStateException("setVisibility called on un-referenced view")
            }
        }
    }

    fun inflate(activity: Activity?) {
        val viewParent = parent
        if (viewParent == null || viewParent !is ViewGroup) {
            throw IllegalStateException("GameView must have a non-null ViewGroup viewParent")
        }
        // The start time is used only to report the lookup duration in the log.
        val tempTime = SystemClock.uptimeMillis()
        val gameClassifyTabsData : List<CmGameClassifyTabInfo>? = CmGameSdk.getGameClassifyTabsData()
        if (gameClassifyTabsData.isNullOrEmpty()) {
            throw IllegalStateException("invalid game data ")
        }
        Log.d("GameData", "#2 data size => ${gameClassifyTabsData.size}, cal time ${SystemClock.uptimeMillis() - tempTime}")
        val inflatedView : View
        // A single tab gets the single-category layout with autoHeight true. Two or more tabs get
        // the tabbed layout with autoHeight false, and only that branch uses the activity.
        if (gameClassifyTabsData.size == 1) {
            inflatedView = inflateViewNoAdd(R.layout.game_classify_view, viewParent)
            val gameClassifyView = inflatedView.findViewById<View>(R.id.gameInfoClassifyView) as? GameInfoClassifyView
            // The same settings object is shared with the child view, so autoHeight is set before
            // the object is handed over.
            mGameUISettingInfo.autoHeight = true
            gameClassifyView?.gameUISettingInfo = mGameUISettingInfo
            gameClassifyView?.refreshGameList(gameClassifyTabsData[0])
        } else {
            inflatedView = inflateViewNoAdd(R.layout.game_classify_tabs_view, viewParent)
            val gameClassifyTabsView = inflatedView.findViewById<View>(R.id.gameTabsClassifyView) as? GameTabsClassifyView
            mGameUISettingInfo.autoHeight = false
            gameClassifyTabsView?.gameUISettingInfo = mGameUISettingInfo
            gameClassifyTabsView?.loadData(activity, gameClassifyTabsData)
        }
        if (mGameUISettingInfo.background != -1) {
            inflatedView.setBackgroundResource(mGameUISettingInfo.background)
        }
        // The padding declared on the placeholder is copied onto the content that replaces it.
        inflatedView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        replaceSelfWithView(inflatedView, viewParent)
        mInflatedViewRef = WeakReference(inflatedView)
    }

    /**
     * attachToRoot is false, so the parent is used only to build layout params; the view is
     * attached later by replaceSelfWithView.
     */
    private fun inflateViewNoAdd(layoutId: Int, parent: ViewGroup): View {
        val factory = if (mInflater != null) {
            mInflater!!
        } else {
            LayoutInflater.from(gameContent)
        }
        return factory.inflate(layoutId, parent, false)
    }
}
