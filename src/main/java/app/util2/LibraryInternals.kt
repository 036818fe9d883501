/*
 * Gathers small Android and JVM helpers behind one class that implements nine interfaces, most of
 * whose overrides do nothing or return a fixed value. Its companion holds widget attribute arrays,
 * index and range checks, exact long arithmetic, null-aware equality and comparison,
 * shadow-elevation updates, animation timing, constraint sizing and resource closing. The range
 * checks share their messages through badPositionMessage, which can itself throw on a negative
 * size, so each check's outcome depends on which test it makes first. The companion's values are
 * created once with the class; the helpers take all their input as arguments and keep nothing
 * between calls.
 */
package app.util2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewParent
import app.database.AppDatabase
import app.model.SelectAllMetadata
import app.model.User
import app.park.model.Image2
import app.park.model.InformationWithIcon
import com.google.android.gms.internal.measurement.j9
import com.mapbox.maps.R as MapboxR
import com.melretia.sensa.rma.R as AppR
import com.melretia.sensa.ui.iteminformation.ItemInformationItem
import com.melretia.sensamessaging.format.dto.DataProperty
import com.melretia.sensamessaging.format.dto.GeoPointDTO
import com.melretia.sensamessaging.format.dto.GeoProperty
import com.melretia.sensamessaging.format.dto.MessageDTO
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.GregorianCalendar
import java.util.WeakHashMap
import kotlin.coroutines.Continuation
import o5.Task
import observation.model.ObservationPhoto
import unnamed.FunctionTransaction

/**
 * Only a, apply, h, l, n0 and onFailure do any work; the other overrides are empty or return null,
 * so the interfaces they satisfy get no effect from this class.
 */
class LibraryInternals : m4.n, t3.e_2, i1.o0_2, de.c, o5.b, k5.j2_2, d7.f, o5.f, y2.a_2 {
    /**
     * On the JVM, reading a static field loads and initializes its class if that has not happened
     * yet, so the read runs that initialization before the delegated call.
     */
    override fun a(): Any? {
        // Reads the static field before delegating, as the original does.
        k5.l2_2.a
        return j9.t.a().l()
    }

    /**
     * A null argument comes back as null, and a non-null value that is not a ByteArray throws
     * ClassCastException instead of being converted.
     */
    override fun apply(bytes: Any?): Any? {
        return bytes as ByteArray?
    }

    /**
     * Each of these overrides ignores its arguments; c always answers null, so a caller that asks
     * it for a file never gets one.
     */
    override fun b(value: qe.b) {}
    override fun c(key: u2.f): File? {
        return null
    }

    override fun d(view: View) {}
    override fun e(key: u2.f, writer: w2.g_2) {}
    override fun f() {}
    /**
     * A successful task's result comes back cast to Bundle. A failed one is logged only when debug
     * logging is enabled for the "Rpc" tag and is then turned into an IOException, so callers see
     * one checked failure type whatever the task failed with.
     */
    @Throws(IOException::class)
    override fun h(task: Task<*>): Any? {
        return if (task.isSuccessful()) {
            task.getResult() as Bundle?
        } else {
            if (Log.isLoggable("Rpc", 3)) {
                val valueOf: String = java.lang.String.valueOf(task.getException())
                Log.d(
                    "Rpc",
                    "Error making request: " + valueOf
                )
            }
            // The task's exception becomes the cause, so the underlying reason is still reachable
            // from the IOException.
            throw IOException("SERVICE_NOT_AVAILABLE", task.getException())
        }
    }

    /**
     * Takes the cleaner's queue and set, registers one more o8.n in the set, and starts a worker
     * thread over the same queue and set before returning the cleaner.
     */
    override fun l(container: d7.u_2): Any? {
        val cleaner = o8.a_2()
        val queue = cleaner.a
        val set = cleaner.b
        set.add(o8.n(cleaner, queue, set))
        val r = o5.r_2(6, queue, set)
        val thread = Thread(r, "MlKitCleaner")
        // As a daemon, the worker thread never keeps the process alive by itself.
        thread.isDaemon = true
        thread.start()
        return cleaner
    }

    /**
     * Both arguments are cast without a check, so an argument of another type fails with
     * ClassCastException before client.I is called.
     */
    @Throws(RemoteException::class)
    override fun n0(apiClient: l4.a_2.e_2, result: Any?) {
        val client: c5.b0_2 = apiClient as c5.b0_2
        val source: o5.k_2 = result as o5.k_2
        client.I(
            com.google.android.gms.location.h_2(
                Long.MAX_VALUE, 0, false, null,
                null
            ), source
        )
    }

    /**
     * Only logs the failure under the "OptionalModuleUtils" tag; it neither rethrows nor retries.
     */
    override fun onFailure(e: Exception) {
        Log.e("OptionalModuleUtils", "Failed to check feature availability", e)
    }

    /**
     * Each array lists attribute ids in a fixed order, some from the platform and some from the
     * library and app resources. When such an array is passed to obtainStyledAttributes, an
     * entry's position is the index read back from the TypedArray, so inserting or reordering
     * entries shifts every index that follows.
     */
    companion object {
        val actionBarAttrs = intArrayOf(
            MapboxR.attr.background, MapboxR.attr.backgroundSplit,
            MapboxR.attr.backgroundStacked, MapboxR.attr.contentInsetEnd,
            MapboxR.attr.contentInsetEndWithActions, MapboxR.attr.contentInsetLeft,
            MapboxR.attr.contentInsetRight, MapboxR.attr.contentInsetStart,
            MapboxR.attr.contentInsetStartWithNavigation, MapboxR.attr.customNavigationLayout,
            MapboxR.attr.displayOptions, MapboxR.attr.divider, MapboxR.attr.elevation,
            MapboxR.attr.height, MapboxR.attr.hideOnContentScroll,
            MapboxR.attr.homeAsUpIndicator, MapboxR.attr.homeLayout, MapboxR.attr.icon,
            MapboxR.attr.indeterminateProgressStyle, MapboxR.attr.itemPadding,
            MapboxR.attr.logo, MapboxR.attr.navigationMode, MapboxR.attr.popupTheme,
            MapboxR.attr.progressBarPadding, MapboxR.attr.progressBarStyle,
            MapboxR.attr.subtitle, MapboxR.attr.subtitleTextStyle, MapboxR.attr.title,
            MapboxR.attr.titleTextStyle
        )
        val actionBarLayoutAttrs = intArrayOf(android.R.attr.layout_gravity)
        val actionMenuItemViewAttrs = intArrayOf(android.R.attr.minWidth)
        val actionModeAttrs = intArrayOf(
            MapboxR.attr.background, MapboxR.attr.backgroundSplit,
            MapboxR.attr.closeItemLayout, MapboxR.attr.height,
            MapboxR.attr.subtitleTextStyle, MapboxR.attr.titleTextStyle
        )
        val alertDialogAttrs = intArrayOf(
            android.R.attr.layout, MapboxR.attr.buttonIconDimen,
            MapboxR.attr.buttonPanelSideLayout, MapboxR.attr.listItemLayout,
            MapboxR.attr.listLayout, MapboxR.attr.multiChoiceItemLayout,
            MapboxR.attr.showTitle, MapboxR.attr.singleChoiceItemLayout
        )
        val imageViewAttrs = intArrayOf(
            android.R.attr.src, MapboxR.attr.srcCompat, MapboxR.attr.tint,
            MapboxR.attr.tintMode
        )
        val seekBarAttrs = intArrayOf(
            android.R.attr.thumb, MapboxR.attr.tickMark,
            MapboxR.attr.tickMarkTint, MapboxR.attr.tickMarkTintMode
        )
        val textHelperAttrs = intArrayOf(
            android.R.attr.textAppearance, android.R.attr.drawableTop,
            android.R.attr.drawableBottom, android.R.attr.drawableLeft, android.R.attr.drawableRight,
            android.R.attr.drawableStart, android.R.attr.drawableEnd
        )
        val textViewAttrs = intArrayOf(
            android.R.attr.textAppearance, MapboxR.attr.autoSizeMaxTextSize,
            MapboxR.attr.autoSizeMinTextSize, MapboxR.attr.autoSizePresetSizes,
            MapboxR.attr.autoSizeStepGranularity, MapboxR.attr.autoSizeTextType,
            MapboxR.attr.drawableBottomCompat, MapboxR.attr.drawableEndCompat,
            MapboxR.attr.drawableLeftCompat, MapboxR.attr.drawableRightCompat,
            MapboxR.attr.drawableStartCompat, MapboxR.attr.drawableTint,
            MapboxR.attr.drawableTintMode, MapboxR.attr.drawableTopCompat,
            AppR.attr.emojiCompatEnabled, MapboxR.attr.firstBaselineToTopHeight,
            MapboxR.attr.fontFamily, MapboxR.attr.fontVariationSettings,
            MapboxR.attr.lastBaselineToBottomHeight, MapboxR.attr.lineHeight,
            MapboxR.attr.textAllCaps, MapboxR.attr.textLocale
        )
        val themeAttrs = intArrayOf(
            android.R.attr.windowIsFloating, android.R.attr.windowAnimationStyle,
            MapboxR.attr.actionBarDivider, MapboxR.attr.actionBarItemBackground,
            MapboxR.attr.actionBarPopupTheme, MapboxR.attr.actionBarSize,
            MapboxR.attr.actionBarSplitStyle, MapboxR.attr.actionBarStyle,
            MapboxR.attr.actionBarTabBarStyle, MapboxR.attr.actionBarTabStyle,
            MapboxR.attr.actionBarTabTextStyle, MapboxR.attr.actionBarTheme,
            MapboxR.attr.actionBarWidgetTheme, MapboxR.attr.actionButtonStyle,
            MapboxR.attr.actionDropDownStyle, MapboxR.attr.actionMenuTextAppearance,
            MapboxR.attr.actionMenuTextColor, MapboxR.attr.actionModeBackground,
            MapboxR.attr.actionModeCloseButtonStyle, MapboxR.attr.actionModeCloseContentDescription,
            MapboxR.attr.actionModeCloseDrawable, MapboxR.attr.actionModeCopyDrawable,
            MapboxR.attr.actionModeCutDrawable, MapboxR.attr.actionModeFindDrawable,
            MapboxR.attr.actionModePasteDrawable, MapboxR.attr.actionModePopupWindowStyle,
            MapboxR.attr.actionModeSelectAllDrawable, MapboxR.attr.actionModeShareDrawable,
            MapboxR.attr.actionModeSplitBackground, MapboxR.attr.actionModeStyle,
            MapboxR.attr.actionModeTheme, MapboxR.attr.actionModeWebSearchDrawable,
            MapboxR.attr.actionOverflowButtonStyle, MapboxR.attr.actionOverflowMenuStyle,
            MapboxR.attr.activityChooserViewStyle, MapboxR.attr.alertDialogButtonGroupStyle,
            MapboxR.attr.alertDialogCenterButtons, MapboxR.attr.alertDialogStyle,
            MapboxR.attr.alertDialogTheme, MapboxR.attr.autoCompleteTextViewStyle,
            MapboxR.attr.borderlessButtonStyle, MapboxR.attr.buttonBarButtonStyle,
            MapboxR.attr.buttonBarNegativeButtonStyle, MapboxR.attr.buttonBarNeutralButtonStyle,
            MapboxR.attr.buttonBarPositiveButtonStyle, MapboxR.attr.buttonBarStyle,
            MapboxR.attr.buttonStyle, MapboxR.attr.buttonStyleSmall,
            MapboxR.attr.checkboxStyle, MapboxR.attr.checkedTextViewStyle,
            MapboxR.attr.colorAccent, MapboxR.attr.colorBackgroundFloating,
            MapboxR.attr.colorButtonNormal, MapboxR.attr.colorControlActivated,
            MapboxR.attr.colorControlHighlight, MapboxR.attr.colorControlNormal,
            MapboxR.attr.colorError, MapboxR.attr.colorPrimary,
            MapboxR.attr.colorPrimaryDark, MapboxR.attr.colorSwitchThumbNormal,
            MapboxR.attr.controlBackground, MapboxR.attr.dialogCornerRadius,
            MapboxR.attr.dialogPreferredPadding, MapboxR.attr.dialogTheme,
            MapboxR.attr.dividerHorizontal, MapboxR.attr.dividerVertical,
            MapboxR.attr.dropDownListViewStyle, MapboxR.attr.dropdownListPreferredItemHeight,
            MapboxR.attr.editTextBackground, MapboxR.attr.editTextColor,
            MapboxR.attr.editTextStyle, MapboxR.attr.homeAsUpIndicator,
            MapboxR.attr.imageButtonStyle, MapboxR.attr.listChoiceBackgroundIndicator,
            MapboxR.attr.listChoiceIndicatorMultipleAnimated,
            MapboxR.attr.listChoiceIndicatorSingleAnimated, MapboxR.attr.listDividerAlertDialog,
            MapboxR.attr.listMenuViewStyle, MapboxR.attr.listPopupWindowStyle,
            MapboxR.attr.listPreferredItemHeight, MapboxR.attr.listPreferredItemHeightLarge,
            MapboxR.attr.listPreferredItemHeightSmall, MapboxR.attr.listPreferredItemPaddingEnd,
            MapboxR.attr.listPreferredItemPaddingLeft, MapboxR.attr.listPreferredItemPaddingRight,
            MapboxR.attr.listPreferredItemPaddingStart, MapboxR.attr.panelBackground,
            MapboxR.attr.panelMenuListTheme, MapboxR.attr.panelMenuListWidth,
            MapboxR.attr.popupMenuStyle, MapboxR.attr.popupWindowStyle,
            MapboxR.attr.radioButtonStyle, MapboxR.attr.ratingBarStyle,
            MapboxR.attr.ratingBarStyleIndicator, MapboxR.attr.ratingBarStyleSmall,
            MapboxR.attr.searchViewStyle, MapboxR.attr.seekBarStyle,
            MapboxR.attr.selectableItemBackground, MapboxR.attr.selectableItemBackgroundBorderless,
            MapboxR.attr.spinnerDropDownItemStyle, MapboxR.attr.spinnerStyle,
            MapboxR.attr.switchStyle, MapboxR.attr.textAppearanceLargePopupMenu,
            MapboxR.attr.textAppearanceListItem, MapboxR.attr.textAppearanceListItemSecondary,
            MapboxR.attr.textAppearanceListItemSmall, MapboxR.attr.textAppearancePopupMenuHeader,
            MapboxR.attr.textAppearanceSearchResultSubtitle,
            MapboxR.attr.textAppearanceSearchResultTitle, MapboxR.attr.textAppearanceSmallPopupMenu,
            MapboxR.attr.textColorAlertDialogListItem, MapboxR.attr.textColorSearchUrl,
            MapboxR.attr.toolbarNavigationButtonStyle, MapboxR.attr.toolbarStyle,
            MapboxR.attr.tooltipForegroundColor, MapboxR.attr.tooltipFrameBackground,
            MapboxR.attr.viewInflaterClass, MapboxR.attr.windowActionBar,
            MapboxR.attr.windowActionBarOverlay, MapboxR.attr.windowActionModeOverlay,
            MapboxR.attr.windowFixedHeightMajor, MapboxR.attr.windowFixedHeightMinor,
            MapboxR.attr.windowFixedWidthMajor, MapboxR.attr.windowFixedWidthMinor,
            MapboxR.attr.windowMinWidthMajor, MapboxR.attr.windowMinWidthMinor,
            MapboxR.attr.windowNoTitle
        )
        val buttonBarLayoutAttrs = intArrayOf(MapboxR.attr.allowStacking)
        val checkedTextViewAttrs = intArrayOf(
            android.R.attr.checkMark, AppR.attr.checkMarkCompat,
            AppR.attr.checkMarkTint, AppR.attr.checkMarkTintMode
        )
        val compoundButtonAttrs = intArrayOf(
            android.R.attr.button, MapboxR.attr.buttonCompat,
            MapboxR.attr.buttonTint, MapboxR.attr.buttonTintMode
        )
        val drawerArrowToggleAttrs = intArrayOf(
            MapboxR.attr.arrowHeadLength, MapboxR.attr.arrowShaftLength,
            MapboxR.attr.barLength, MapboxR.attr.color, MapboxR.attr.drawableSize,
            MapboxR.attr.gapBetweenBars, MapboxR.attr.spinBars, MapboxR.attr.thickness
        )
        val linearLayoutAttrs = intArrayOf(
            android.R.attr.gravity, android.R.attr.orientation, android.R.attr.baselineAligned,
            android.R.attr.baselineAlignedChildIndex, android.R.attr.weightSum, MapboxR.attr.divider,
            MapboxR.attr.dividerPadding, MapboxR.attr.measureWithLargestChild,
            MapboxR.attr.showDividers
        )
        val listPopupWindowAttrs = intArrayOf(android.R.attr.dropDownHorizontalOffset, android.R.attr.dropDownVerticalOffset)
        val menuGroupAttrs = intArrayOf(
            android.R.attr.enabled, android.R.attr.id, android.R.attr.visible,
            android.R.attr.menuCategory, android.R.attr.orderInCategory, android.R.attr.checkableBehavior
        )
        val menuItemAttrs = intArrayOf(
            android.R.attr.icon, android.R.attr.enabled, android.R.attr.id,
            android.R.attr.checked, android.R.attr.visible, android.R.attr.menuCategory, android.R.attr.orderInCategory,
            android.R.attr.title, android.R.attr.titleCondensed, android.R.attr.alphabeticShortcut,
            android.R.attr.numericShortcut, android.R.attr.checkable, android.R.attr.onClick,
            MapboxR.attr.actionLayout, MapboxR.attr.actionProviderClass,
            MapboxR.attr.actionViewClass, MapboxR.attr.alphabeticModifiers,
            MapboxR.attr.contentDescription, MapboxR.attr.iconTint,
            MapboxR.attr.iconTintMode, MapboxR.attr.numericModifiers,
            MapboxR.attr.showAsAction, MapboxR.attr.tooltipText
        )
        val menuViewAttrs = intArrayOf(
            android.R.attr.windowAnimationStyle, android.R.attr.itemTextAppearance,
            android.R.attr.horizontalDivider, android.R.attr.verticalDivider, android.R.attr.headerBackground,
            android.R.attr.itemBackground, android.R.attr.itemIconDisabledAlpha,
            MapboxR.attr.preserveIconSpacing, MapboxR.attr.subMenuArrow
        )
        val popupWindowAttrs = intArrayOf(
            android.R.attr.popupBackground, android.R.attr.popupAnimationStyle,
            MapboxR.attr.overlapAnchor
        )
        val recycleListViewAttrs = intArrayOf(
            MapboxR.attr.paddingBottomNoButtons,
            MapboxR.attr.paddingTopNoTitle
        )
        val searchViewAttrs = intArrayOf(
            android.R.attr.focusable, android.R.attr.maxWidth, android.R.attr.inputType,
            android.R.attr.imeOptions, MapboxR.attr.closeIcon, MapboxR.attr.commitIcon,
            MapboxR.attr.defaultQueryHint, MapboxR.attr.goIcon,
            MapboxR.attr.iconifiedByDefault, MapboxR.attr.layout,
            MapboxR.attr.queryBackground, MapboxR.attr.queryHint,
            MapboxR.attr.searchHintIcon, MapboxR.attr.searchIcon,
            MapboxR.attr.submitBackground, MapboxR.attr.suggestionRowLayout,
            MapboxR.attr.voiceIcon
        )
        val spinnerAttrs = intArrayOf(
            android.R.attr.entries, android.R.attr.popupBackground, android.R.attr.prompt,
            android.R.attr.dropDownWidth, MapboxR.attr.popupTheme
        )
        val switchAttrs = intArrayOf(
            android.R.attr.textOn, android.R.attr.textOff, android.R.attr.thumb,
            MapboxR.attr.showText, MapboxR.attr.splitTrack, MapboxR.attr.switchMinWidth,
            MapboxR.attr.switchPadding, MapboxR.attr.switchTextAppearance,
            MapboxR.attr.thumbTextPadding, MapboxR.attr.thumbTint,
            MapboxR.attr.thumbTintMode, MapboxR.attr.track, MapboxR.attr.trackTint,
            MapboxR.attr.trackTintMode
        )
        val textAppearanceAttrs = intArrayOf(
            android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
            android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink,
            android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius,
            android.R.attr.fontFamily, android.R.attr.textFontWeight, MapboxR.attr.fontFamily,
            MapboxR.attr.fontVariationSettings, MapboxR.attr.textAllCaps,
            MapboxR.attr.textLocale
        )
        val toolbarAttrs = intArrayOf(
            android.R.attr.gravity, android.R.attr.minHeight,
            MapboxR.attr.buttonGravity, MapboxR.attr.collapseContentDescription,
            MapboxR.attr.collapseIcon, MapboxR.attr.contentInsetEnd,
            MapboxR.attr.contentInsetEndWithActions, MapboxR.attr.contentInsetLeft,
            MapboxR.attr.contentInsetRight, MapboxR.attr.contentInsetStart,
            MapboxR.attr.contentInsetStartWithNavigation, MapboxR.attr.logo,
            MapboxR.attr.logoDescription, MapboxR.attr.maxButtonHeight, MapboxR.attr.menu,
            MapboxR.attr.navigationContentDescription, MapboxR.attr.navigationIcon,
            MapboxR.attr.popupTheme, MapboxR.attr.subtitle,
            MapboxR.attr.subtitleTextAppearance, MapboxR.attr.subtitleTextColor,
            MapboxR.attr.title, MapboxR.attr.titleMargin, MapboxR.attr.titleMarginBottom,
            MapboxR.attr.titleMarginEnd, MapboxR.attr.titleMarginStart,
            MapboxR.attr.titleMarginTop, MapboxR.attr.titleMargins,
            MapboxR.attr.titleTextAppearance, MapboxR.attr.titleTextColor
        )
        val viewAttrs = intArrayOf(
            android.R.attr.theme, android.R.attr.focusable, MapboxR.attr.paddingEnd,
            MapboxR.attr.paddingStart, MapboxR.attr.theme
        )
        val viewBackgroundAttrs = intArrayOf(
            android.R.attr.background, MapboxR.attr.backgroundTint,
            MapboxR.attr.backgroundTintMode
        )
        val viewStubAttrs = intArrayOf(android.R.attr.id, android.R.attr.layout, android.R.attr.inflatedId)
        /**
         * Six separately constructed instances, so no two of them are the same reference.
         */
        val firstInstance = CommonUtils()
        val secondInstance = CommonUtils()
        val thirdInstance = CommonUtils()
        val fourthInstance = CommonUtils()
        val fifthInstance = CommonUtils()
        val sixthInstance = CommonUtils()
        /**
         * Three flags, all false until some code sets them.
         */
        val sharedFlags = BooleanArray(3)
        val fragmentAttrs = intArrayOf(android.R.attr.name, android.R.attr.id, android.R.attr.tag)
        val fragmentContainerViewAttrs = intArrayOf(android.R.attr.name, android.R.attr.tag)
        /**
         * The two values are distinct instances, told apart by the labels given to their
         * constructor.
         */
        val nullSymbol: kotlinx.coroutines.internal.s_2 = kotlinx.coroutines.internal.s_2("NULL")
        val uninitializedSymbol: kotlinx.coroutines.internal.s_2 = kotlinx.coroutines.internal.s_2("UNINITIALIZED")

        /**
         * Uses the identity hash, not hashCode, so two equal objects still give different strings;
         * an identity hash of 255 gives "ff".
         */
        fun hexIdentityHash(obj: Any?): String {
            return Integer.toHexString(System.identityHashCode(obj))
        }

        // Returns the only parameter whose kind code is 1, or null when there is none or more than one.
        fun findSingleMatch(callable: jd.g_2): jd.j_2? {
            var match: jd.j_2? = null
            var single = false
            for (param in callable.parameters) {
                if (param.k() != 1) {
                    continue
                }
                // A second match ends the scan at once, so parameters after it are never looked
                // at.
                if (single) {
                    return null
                }
                match = param
                single = true
            }
            // Kind codes [0, 1, 2] give the second parameter, [1, 1] give null and [0, 2] give
            // null.
            return if (single) match else null
        }

        fun wrapArray(array: Array<Any?>): sc.b0_2 {
            return sc.b0_2(array)
        }

        /**
         * Works out the latest end time of the animators and puts a do-nothing 0-to-0 animator of
         * exactly that length first in the list before playing all of them together. The caller's
         * list is changed by the insertion.
         */
        fun playTogetherWithDelay(set: AnimatorSet, arrayList: ArrayList<Animator>) {
            var j = 0L
            for (i in 0 until arrayList.size) {
                val animator: Animator = arrayList.get(i)
                // Delays 100 ms and 250 ms with durations 200 ms and 0 ms end at 300 ms and 250
                // ms, so j becomes 300; an empty list leaves j at 0.
                j = Math.max(j, animator.getStartDelay() + animator.getDuration())
            }
            val ofInt = ValueAnimator.ofInt(*intArrayOf(0, 0))
            ofInt.setDuration(j)
            arrayList.add(0, ofInt)
            set.playTogether(arrayList)
        }

        /**
         * Only a p6.f background gets the elevation; any other background, or none, is left alone.
         */
        fun setShadowElevation(view: View, elevation: Float) {
            val background: Drawable? = view.getBackground()
            if (background is p6.f) {
                background.j(elevation)
            }
        }

        /**
         * Does nothing unless the background is a p6.f, which is the only kind
         * updateElevationFromParents accepts.
         */
        fun updateShadowElevation(view: View) {
            val background: Drawable? = view.getBackground()
            if (background is p6.f) {
                updateElevationFromParents(view, background)
            }
        }

        /**
         * Sums one value per ancestor and stores the sum in the drawable, but only when the flag
         * behind drawable.a.b is set.
         */
        fun updateElevationFromParents(view: View, drawable: p6.f) {
            if (drawable.a.b != null && drawable.a.b!!.a) {
                var parent: ViewParent? = view.getParent()
                var f2 = 0.0f
                // The walk ends at the first parent that is not a View, so only ancestors that are
                // Views add to the sum.
                while (parent is View) {
                    val view2: View? = parent as View?
                    val animatorMap: WeakHashMap<View, i1.n0_2?> = i1.e0_2.a
                    f2 += i1.e0_2.i_2.i(view2)
                    parent = parent.getParent()
                }
                // If the ancestors give 2f and 4f the sum is 6f; when m already holds 6f, n() is
                // not called, so an unchanged total triggers no extra work.
                if (drawable.a.m != f2) {
                    drawable.a.m = f2
                    drawable.n()
                }
            }
        }

        /**
         * A level below 1 hides the drawable and, only when f() is true, sets both w fields to -1.
         * A level of 1 or more is written into both w fields, skipping the writes and the redraw
         * when b.w already equals it.
         */
        fun setDrawableLevel(drawable: s5.a_2, i: Int) {
            val helper: i6.k_2 = drawable.u
            val levels: s5.b = drawable.w
            // Zero and every negative level take this branch; only 1 and above reach the else
            // branch.
            if (i < 1) {
                levels.a.D = false
                levels.b.D = false
                drawable.setVisible(false, false)
                if (drawable.f()) {
                    levels.a.w = -1
                    levels.b.w = -1
                    helper.d = true
                    drawable.h()
                    drawable.invalidateSelf()
                }
            } else {
                val max: Int = Math.max(0, i)
                // Only b.w is compared, so with i = 3 and b.w = 3 nothing is written and no redraw
                // is asked for.
                if (levels.b.w != max) {
                    levels.a.w = max
                    levels.b.w = max
                    helper.d = true
                    drawable.h()
                    drawable.invalidateSelf()
                }
            }
        }

        /**
         * An e_2 continuation uses its own toString. Any other gets its toString plus '@' and its
         * identity hash, and when toString throws, the class name takes its place, so the result
         * is always a string.
         */
        fun toSafeString(obj: Continuation<*>): String {
            if (obj is kotlinx.coroutines.internal.e_2) {
                return obj.toString()
            }
            // runCatching catches every Throwable from the toString call, which is what sends a
            // failing toString to the fallback below.
            val result = runCatching { "$obj@${hexIdentityHash(obj)}" }
            return if (result.exceptionOrNull() != null) {
                obj.javaClass.getName() + '@' + hexIdentityHash(obj)
            } else result.getOrThrow()
        }

        // Spreads the hash bits with the Murmur3 mixing constants.
        fun hashSpread(obj: Any?): Int {
            // A null object hashes as 0, and 0 stays 0 through the multiply and rotate, so null
            // always spreads to 0; for other values each Int multiply wraps on overflow.
            return Integer.rotateLeft((obj?.hashCode() ?: 0) * -862048943, 15) * 461845907
        }

        /**
         * Kotlin's == is null-aware: two nulls are equal, one null against a non-null is not, and
         * otherwise a.equals(b) decides.
         */
        fun equalsNullable(a: Any?, b: Any?): Boolean {
            return a == b
        }

        /**
         * String.equals needs the other value to be a String, so a StringBuilder holding the same
         * characters gives false, and null equals only null.
         */
        fun stringEquals(str: String?, other: Any?): Boolean {
            return str == other
        }

        /**
         * Only 0, 1 and 2 have names; any other value throws an IllegalArgumentException that
         * carries no message.
         */
        fun granularityName(i: Int): String {
            if (i == 0) {
                return "GRANULARITY_PERMISSION_LEVEL"
            }
            if (i == 1) {
                return "GRANULARITY_COARSE"
            }
            if (i == 2) {
                return "GRANULARITY_FINE"
            }
            throw java.lang.IllegalArgumentException()
        }

        /**
         * keys and values are read as parallel arrays, up to the length of the shorter one, and
         * the first equal key wins, so a repeated key never reaches its later values.
         */
        fun findMappedValue(str: String?, keys: Array<String?>, values: Array<String?>): String? {
            val min: Int = Math.min(keys.size, values.size)
            for (i in 0 until min) {
                // A null str matches a null key; with keys [a, b] and values [x], looking up "b"
                // gives null because only index 0 is searched.
                if (str == keys[i]) {
                    return values.get(i)
                }
            }
            return null
        }

        /**
         * Accepts 0 <= i < i2. A negative index is reported first, even when the size is negative
         * too, so i = -1 with i2 = -3 gets the negative-index message.
         */
        fun checkPositionIndex(i: Int, i2: Int) {
            if (i < 0 || i >= i2) {
                var format: String?
                if (i < 0) {
                    format = v4.a_2.T("%s (%s) must not be negative", "index", i)
                } else if (i2 < 0) {
                    throw java.lang.IllegalArgumentException("negative size: $i2")
                } else {
                    // For i = 5 and i2 = 5 the index equals the size, so it fails the test and
                    // lands here with the "must be less than size" template.
                    format = v4.a_2.T("%s (%s) must be less than size (%s)", "index", i, i2)
                }
                throw java.lang.IndexOutOfBoundsException(format)
            }
        }

        /**
         * Unlike checkPositionIndex, this allows i == i2: with a size of 5, an index of 5 passes
         * and 6 throws.
         */
        fun checkIndexWithinSize(i: Int, i2: Int) {
            if (i < 0 || i > i2) {
                // With i = 0 and i2 = -1 the range test fails, and badPositionMessage then throws
                // IllegalArgumentException for the negative size instead of returning a message.
                throw java.lang.IndexOutOfBoundsException(badPositionMessage(i, i2, "index"))
            }
        }

        /**
         * Looks up the string resource named google_app_id in packageName's resources, or in the
         * package k5.y3_2.a gives when the name is null or empty, and gives null when the resource
         * does not exist.
         */
        fun getGoogleAppId(context: Context, packageName: String?): String? {
            val resourceEntryName = "google_app_id"
            n4.p.i(context)
            val resources = context.getResources()
            val identifier = resources.getIdentifier(
                resourceEntryName, "string",
                if (TextUtils.isEmpty(packageName)) k5.y3_2.a(
                    context,
                ) else packageName
            )
            // getIdentifier answers 0 when no resource has that name, type and package.
            if (identifier == 0) {
                return null
            }
            // A NotFoundException on reading is swallowed, so both kinds of missing resource give
            // null instead of an exception.
            try {
                return resources.getString(identifier)
            } catch (e: Resources.NotFoundException) {
            }
            return null
        }

        /**
         * Accepts 0 <= i <= i2 <= i3. A failing start is reported first, then a failing end, then
         * an end below the start: (-1, 3, 5) gets the start message, (1, 7, 5) the end message and
         * (2, 1, 5) the ordering message.
         */
        fun checkRangeBounds(i: Int, i2: Int, i3: Int) {
            if (i < 0 || i2 < i || i2 > i3) {
                throw java.lang.IndexOutOfBoundsException(
                    if (i < 0 || i > i3) badPositionMessage(
                        i,
                        i3,
                        "start index"
                    ) else if (i2 < 0 || i2 > i3) badPositionMessage(
                        i2,
                        i3,
                        "end index"
                    ) else v4.a_2.T(
                        "end index (%s) must not be less than start index (%s)",
                        i2,
                        i
                    )
                )
            }
        }

        /**
         * A negative position is reported before the size is looked at. A position of 0 or more
         * with a negative size throws IllegalArgumentException instead of returning text.
         */
        fun badPositionMessage(i: Int, i2: Int, str: String): String {
            return if (i < 0) {
                v4.a_2.T("%s (%s) must not be negative", str, i)
            } else if (i2 >= 0) {
                v4.a_2.T("%s (%s) must not be greater than size (%s)", str, i, i2)
            } else {
                throw java.lang.IllegalArgumentException("negative size: $i2")
            }
        }

        /**
         * Both ends of the Int range are accepted: -2147483648 and 2147483647 pass, while
         * 2147483648 throws ArithmeticException.
         */
        fun toIntExact(j: Long): Int {
            if (-2147483648L > j || j > java.lang.Integer.MAX_VALUE) {
                throw java.lang.ArithmeticException("Value cannot fit in an int: $j")
            }
            return j.toInt()
        }

        fun addExact(j: Long, j2: Long): Long {
            val j3 = j + j2
            // Infix xor binds tighter than <, so each test is on the xor. Overflow shows as a
            // result whose sign differs from j while j and j2 share a sign: Long.MAX_VALUE + 1
            // wraps to Long.MIN_VALUE and throws, and operands of opposite signs can never
            // overflow.
            if (j xor j3 < 0 && j xor j2 >= 0) {
                throw java.lang.ArithmeticException("The calculation caused an overflow: $j + $j2")
            }
            return j3
        }

        /**
         * The allowed range is inclusive at both ends, i2 <= i <= i3; outside it, the exception
         * gets indexed.e() together with the index and both bounds.
         */
        fun checkIndex(indexed: unnamed.d0_2, i: Int, i2: Int, i3: Int) {
            if (i < i2 || i > i3) {
                throw unnamed.j0_2(indexed.e(), i, i2, i3)
            }
        }

        /**
         * Runs the handler on one element and returns the accumulated exception. Feeding each
         * return value into the next call keeps one exception across many elements.
         */
        fun callUndeliveredHandler(
            handler: FunctionTransaction,
            element: Any?,
            exception: kotlinx.coroutines.internal.a0_2?
        ): kotlinx.coroutines.internal.a0_2? {
            return try {
                handler.invoke(element)
                // On success the exception passed in comes back unchanged, including null.
                exception
            } catch (th: Throwable) {
                // When there is no earlier exception, or the earlier one was caused by this same
                // throwable, a new one is made that wraps it with the element in its message.
                if (exception == null || exception.getCause() === th) {
                    return kotlinx.coroutines.internal.a0_2("Exception in undelivered element handler for $element", th)
                }
                // Otherwise the new failure is attached to the earlier exception as suppressed, so
                // the first failure stays the one reported.
                exception.addSuppressed(th)
                exception
            }
        }

        /**
         * First resets p and q to -1. Then, for each axis where the container's behaviour is not 2
         * and the widget's is 4, it gets variables for the widget's two anchors and pins them to
         * the near margin and to the container size minus the far margin.
         */
        fun applyConstraintSizes(container: q0.e_2, system: o0.d_2, widget: q0.d_2) {
            widget.p = -1
            widget.q = -1
            val horizontalBehaviour = container.V[0]
            val behaviours = widget.V
            if (horizontalBehaviour != 2 && behaviours[0] == 4) {
                val left: q0.c = widget.K
                val leftMargin = left.g
                val width = container.o()
                val right: q0.c = widget.M
                val rightEdge = width - right.g
                left.i = system.k(left)
                right.i = system.k(right)
                system.d(left.i, leftMargin)
                system.d(right.i, rightEdge)
                widget.p = 2
                widget.b0 = leftMargin
                // With a width of 100 and margins of 10 and 20, the anchors sit at 10 and 80 and X
                // becomes 70; if e0 is 90, X is raised to 90, so the size never drops below the
                // minimum.
                val size = rightEdge - leftMargin
                widget.X = size
                val minWidth = widget.e0
                if (size < minWidth) {
                    widget.X = minWidth
                }
            }
            if (container.V[1] != 2 && behaviours[1] == 4) {
                val top: q0.c = widget.L
                val topMargin = top.g
                val height = container.i()
                val bottom: q0.c = widget.N
                val bottomEdge = height - bottom.g
                top.i = system.k(top)
                bottom.i = system.k(bottom)
                system.d(top.i, topMargin)
                system.d(bottom.i, bottomEdge)
                // A baseline anchor is added only when d0 is positive or j0 is 8, and it is placed
                // d0 below the top margin.
                if (widget.d0 > 0 || widget.j0 == 8) {
                    val baseline: q0.c = widget.O
                    baseline.i = system.k(baseline)
                    system.d(baseline.i, widget.d0 + topMargin)
                }
                widget.q = 2
                widget.c0 = topMargin
                // Height works the same way as width: a height of 50 with margins of 5 and 5 gives
                // 40, raised to f0 when f0 is larger.
                val size = bottomEdge - topMargin
                widget.Y = size
                val minHeight = widget.f0
                if (size < minHeight) {
                    widget.Y = minHeight
                }
            }
        }

        /**
         * A null closeable is ignored. With no pending throwable, a failure from close propagates
         * to the caller.
         */
        fun closeFinally(closeable: Closeable?, th: Throwable?) {
            if (closeable != null) {
                if (th == null) {
                    closeable.close()
                    return
                }
                // With a pending throwable, a failure from close is attached to it as suppressed,
                // so the first error is not replaced by the close error.
                try {
                    closeable.close()
                } catch (th2: Throwable) {
                    th.addSuppressed(th2)
                }
            }
        }

        /**
         * Identical references, including two nulls, compare as 0, and null sorts before any
         * value: (null, x) gives -1 and (x, null) gives 1.
         */
        fun compareNullable(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
            if (a === b) {
                return 0
            }
            if (a == null) {
                return -1
            }
            return if (b == null) {
                1
            } else a.compareTo(b)
        }

        fun mapPriority(value: hf.g1_2): Int {
            // The mapping follows declaration order, so reordering the enum's constants changes
            // the result; ordinals 0, 1 and 2 give 3, 1 and 2, and any later ordinal throws.
            return when (value.ordinal) {
                0 -> 3
                1 -> 1
                2 -> 2
                else -> throw e1.l_2()
            }
        }

        fun createStrategy(i: Int): d5.a0_2 {
            // Only 1 selects p6.d_2; 0, negatives and every other value get p6.h_2.
            return if (i == 1) {
                p6.d_2()
            } else p6.h_2()
        }

        fun hasFlags(i: Int, i2: Int): Boolean {
            // True when every bit of i2 is also set in i: 0b110 has 0b100 but not 0b101. An i2 of
            // 0 is always true.
            return (i and i2) == i2
        }

        /**
         * An oc.a_2 is cast to componentType, which throws ClassCastException on a mismatch. An
         * oc.b is unwrapped through c() and tried again, and any other holder fails the check with
         * an IllegalStateException naming both accepted types.
         */
        fun unwrapComponent(componentType: Class<*>, obj: Any?): Any? {
            if (obj is oc.a_2) {
                return componentType.cast(obj)
            }
            check(obj is oc.b) {
                String.format(
                    "Given component holder %s does not implement %s or %s",
                    obj!!.javaClass, oc.a_2::class.java,
                    oc.b::class.java,
                )
            }
            return unwrapComponent(componentType, obj.c())
        }

        /**
         * Counts the entries of the collection that holder.a() returns.
         */
        fun sizeOf(holder: nd.e_2): Int {
            return holder.a().size
        }

    }
}
