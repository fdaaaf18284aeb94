/*
 * Connects a shop-inspection screen's layout to the fields of its activity. bind looks up each
 * view by resource id, casts it to the type of the matching field, and stores it on the target.
 * For nine of those views it also installs a click listener that forwards every click to the
 * target's single onClick method. unbind later sets the same fields back to null, so the
 * activity's code may touch these fields only after bind and before unbind.
 */
package com.talmevex.android.trophy.activities.task.xundian;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

/**
 * T is bounded by ShopInspectionActivity so each assignment below can reach the activity's view
 * fields directly; those fields therefore cannot be private.
 */
public class ShopInspectionActivity$$ViewBinder<T extends ShopInspectionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how a view is located inside source, which may be the activity itself or a
   * root view, so the same code serves both cases.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each listener is attached right after its lookup
    // and before the local is overwritten, so the lookup order matters.
    View view;
    // findRequiredView throws instead of returning null when the id is absent from the inflated
    // layout, and the quoted description names the field in that error, so a missing view fails at
    // bind time rather than as a later null pointer.
    view = finder.findRequiredView(source, R.id.tv_inspection_plan, "field 'tvInspectionPlan'");
    // castView casts to the declared type of tvInspectionPlan; if the layout holds a different
    // widget type under this id, it fails here with the same field description.
    target.tvInspectionPlan = finder.castView(view, R.id.tv_inspection_plan, "field 'tvInspectionPlan'");
    view = finder.findRequiredView(source, R.id.tv_inspection, "field 'tvInspection'");
    target.tvInspection = finder.castView(view, R.id.tv_inspection, "field 'tvInspection'");
    view = finder.findRequiredView(source, R.id.iv_inspection_line, "field 'ivInspectionLine'");
    target.ivInspectionLine = finder.castView(view, R.id.iv_inspection_line, "field 'ivInspectionLine'");
    view = finder.findRequiredView(source, R.id.tv_inspection_starttime, "field 'tvInspectionStarttime'");
    target.tvInspectionStarttime = finder.castView(view, R.id.tv_inspection_starttime, "field 'tvInspectionStarttime'");
    // The description mentions both the field and 'onClick' because this view is needed for the
    // field and for the click handler.
    view = finder.findRequiredView(source, R.id.linear_inspection_choose_starttime, "field 'linearInspectionChooseStarttime' and method 'onClick'");
    target.linearInspectionChooseStarttime = finder.castView(view, R.id.linear_inspection_choose_starttime, "field 'linearInspectionChooseStarttime'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap on the
    // start-time row yields one call instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // All click targets share this one onClick and pass the clicked view, so onClick must tell
        // the sources apart from p0, for example by its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_inspection_endtime, "field 'tvInspectionEndtime'");
    target.tvInspectionEndtime = finder.castView(view, R.id.tv_inspection_endtime, "field 'tvInspectionEndtime'");
    view = finder.findRequiredView(source, R.id.linear_inspection_choose_endtime, "field 'linearInspectionChooseEndtime' and method 'onClick'");
    target.linearInspectionChooseEndtime = finder.castView(view, R.id.linear_inspection_choose_endtime, "field 'linearInspectionChooseEndtime'");
    // Same forwarding as the start-time row; only the view passed as p0 differs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The all-choose checkbox is wired through a click listener, not a checked-change listener, so
    // onClick runs when the user taps it.
    view = finder.findRequiredView(source, R.id.cb_shop_allchoose, "field 'cbShopAllchoose' and method 'onClick'");
    target.cbShopAllchoose = finder.castView(view, R.id.cb_shop_allchoose, "field 'cbShopAllchoose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The shop name list is bound as a field only; no click handler is set here, so any item
    // selection must be wired elsewhere.
    view = finder.findRequiredView(source, R.id.lv_shop_name_list, "field 'lvShopNameList'");
    target.lvShopNameList = finder.castView(view, R.id.lv_shop_name_list, "field 'lvShopNameList'");
    view = finder.findRequiredView(source, R.id.linear_spection_plan, "field 'linearSpectionPlan'");
    target.linearSpectionPlan = finder.castView(view, R.id.linear_spection_plan, "field 'linearSpectionPlan'");
    view = finder.findRequiredView(source, R.id.linear_spection, "field 'linearSpection'");
    target.linearSpection = finder.castView(view, R.id.linear_spection, "field 'linearSpection'");
    view = finder.findRequiredView(source, R.id.tv_inspection_one, "field 'tvInspectionOne'");
    target.tvInspectionOne = finder.castView(view, R.id.tv_inspection_one, "field 'tvInspectionOne'");
    view = finder.findRequiredView(source, R.id.tv_inspection_checkin, "field 'tvInspectionCheckin'");
    target.tvInspectionCheckin = finder.castView(view, R.id.tv_inspection_checkin, "field 'tvInspectionCheckin'");
    // The resource id and field are spelled cheakin while the nearby text view uses checkin; both
    // must match the layout and the activity exactly as written.
    view = finder.findRequiredView(source, R.id.linear_inspection_cheakin, "field 'linearInspectionCheakin' and method 'onClick'");
    target.linearInspectionCheakin = finder.castView(view, R.id.linear_inspection_cheakin, "field 'linearInspectionCheakin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_inspection_two, "field 'tvInspectionTwo'");
    target.tvInspectionTwo = finder.castView(view, R.id.tv_inspection_two, "field 'tvInspectionTwo'");
    view = finder.findRequiredView(source, R.id.tv_inspection_choose, "field 'tvInspectionChoose'");
    target.tvInspectionChoose = finder.castView(view, R.id.tv_inspection_choose, "field 'tvInspectionChoose'");
    // Each step row below (choose, fill in, submit) pairs a label with a clickable container, and
    // only the container receives the listener.
    view = finder.findRequiredView(source, R.id.linear_inspection_choose, "field 'linearInspectionChoose' and method 'onClick'");
    target.linearInspectionChoose = finder.castView(view, R.id.linear_inspection_choose, "field 'linearInspectionChoose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_inspection_three, "field 'tvInspectionThree'");
    target.tvInspectionThree = finder.castView(view, R.id.tv_inspection_three, "field 'tvInspectionThree'");
    view = finder.findRequiredView(source, R.id.tv_inspection_fillin, "field 'tvInspectionFillin'");
    target.tvInspectionFillin = finder.castView(view, R.id.tv_inspection_fillin, "field 'tvInspectionFillin'");
    view = finder.findRequiredView(source, R.id.linear_inspection_fillin, "field 'linearInspectionFillin' and method 'onClick'");
    target.linearInspectionFillin = finder.castView(view, R.id.linear_inspection_fillin, "field 'linearInspectionFillin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_inspection_four, "field 'tvInspectionFour'");
    target.tvInspectionFour = finder.castView(view, R.id.tv_inspection_four, "field 'tvInspectionFour'");
    view = finder.findRequiredView(source, R.id.tv_inspection_submit, "field 'tvInspectionSubmit'");
    target.tvInspectionSubmit = finder.castView(view, R.id.tv_inspection_submit, "field 'tvInspectionSubmit'");
    view = finder.findRequiredView(source, R.id.linear_inspection_submit, "field 'linearInspectionSubmit' and method 'onClick'");
    target.linearInspectionSubmit = finder.castView(view, R.id.linear_inspection_submit, "field 'linearInspectionSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Lists one, two and four are bound directly, while the third step uses a scroll view with a
    // linear container inside it.
    view = finder.findRequiredView(source, R.id.lv_inspect_list_one, "field 'lvInspectListOne'");
    target.lvInspectListOne = finder.castView(view, R.id.lv_inspect_list_one, "field 'lvInspectListOne'");
    view = finder.findRequiredView(source, R.id.lv_inspect_list_two, "field 'lvInspectListTwo'");
    target.lvInspectListTwo = finder.castView(view, R.id.lv_inspect_list_two, "field 'lvInspectListTwo'");
    view = finder.findRequiredView(source, R.id.scroll_inspect_list_three, "field 'scrollInspectListThree'");
    target.scrollInspectListThree = finder.castView(view, R.id.scroll_inspect_list_three, "field 'scrollInspectListThree'");
    view = finder.findRequiredView(source, R.id.linear_inspect_list_three, "field 'linearInspectListThree'");
    target.linearInspectListThree = finder.castView(view, R.id.linear_inspect_list_three, "field 'linearInspectListThree'");
    view = finder.findRequiredView(source, R.id.lv_inspect_list_four, "field 'lvInspectListFour'");
    target.lvInspectListFour = finder.castView(view, R.id.lv_inspect_list_four, "field 'lvInspectListFour'");
    // The field name tvMendian differs from its id tv_inspection_mendian; the description always
    // follows the field name.
    view = finder.findRequiredView(source, R.id.tv_inspection_mendian, "field 'tvMendian'");
    target.tvMendian = finder.castView(view, R.id.tv_inspection_mendian, "field 'tvMendian'");
    // The back row is clickable, while the return icon and back button bound just after it get no
    // listener of their own.
    view = finder.findRequiredView(source, R.id.linear_inspect_back, "field 'linearInspectBack' and method 'onClick'");
    target.linearInspectBack = finder.castView(view, R.id.linear_inspect_back, "field 'linearInspectBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The field is named ivInspectBack but is looked up with the id iv_inspect_return.
    view = finder.findRequiredView(source, R.id.iv_inspect_return, "field 'ivInspectBack'");
    target.ivInspectBack = finder.castView(view, R.id.iv_inspect_return, "field 'ivInspectBack'");
    // btnInspectBack is bound without a click handler, unlike btnInspectNext below.
    view = finder.findRequiredView(source, R.id.btn_inspect_back, "field 'btnInspectBack'");
    target.btnInspectBack = finder.castView(view, R.id.btn_inspect_back, "field 'btnInspectBack'");
    // The next button is the last view wired to onClick; with the eight before it, nine views
    // share that handler.
    view = finder.findRequiredView(source, R.id.btn_inspect_next, "field 'btnInspectNext' and method 'onClick'");
    target.btnInspectNext = finder.castView(view, R.id.btn_inspect_next, "field 'btnInspectNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    // The map view's id is bmapView while the field is mMapView; this is the last of the 35 fields
    // bound.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
  }

  /**
   * Releases the 35 view references set by bind so the activity keeps no views once its layout is
   * gone; it should be called after the last use of these fields.
   */
  @Override public void unbind(T target) {
    // Fields are cleared in the same order they were bound, which makes it easy to check that
    // every field assigned in bind is also cleared here.
    target.tvInspectionPlan = null;
    target.tvInspection = null;
    target.ivInspectionLine = null;
    target.tvInspectionStarttime = null;
    target.linearInspectionChooseStarttime = null;
    target.tvInspectionEndtime = null;
    target.linearInspectionChooseEndtime = null;
    target.cbShopAllchoose = null;
    target.lvShopNameList = null;
    target.linearSpectionPlan = null;
    target.linearSpection = null;
    target.tvInspectionOne = null;
    target.tvInspectionCheckin = null;
    target.linearInspectionCheakin = null;
    target.tvInspectionTwo = null;
    target.tvInspectionChoose = null;
    target.linearInspectionChoose = null;
    target.tvInspectionThree = null;
    target.tvInspectionFillin = null;
    target.linearInspectionFillin = null;
    target.tvInspectionFour = null;
    target.tvInspectionSubmit = null;
    target.linearInspectionSubmit = null;
    target.lvInspectListOne = null;
    target.lvInspectListTwo = null;
    target.scrollInspectListThree = null;
    target.linearInspectListThree = null;
    target.lvInspectListFour = null;
    target.tvMendian = null;
    target.linearInspectBack = null;
    target.ivInspectBack = null;
    target.btnInspectBack = null;
    target.btnInspectNext = null;
    target.nav = null;
    // After this line any use of these fields in the activity sees null, so code that may run
    // after unbind must check for it.
    target.mMapView = null;
  }
}
