/*
 * Turns a layout resource id plus an inflated root view into the matching generated binding, and
 * maps a root view's tag string back to a layout id. Most layouts bind through the generated
 * static bind call. The two simple-slide layouts instead pick a portrait or landscape
 * implementation from the tag the view carries, so callers must pass a tagged root view for those.
 * Binding variable ids map to names through a nested lookup array whose indices match the
 * constants in BR.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 18;
  public DataBinderMapper() {
  }
  /**
   * Any layout id not listed falls out of the switch and yields null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
                case com.priteren.rattle.interactive_sound.watchface.R.layout.activity_splash: {
                  return com.priteren.rattle.interactive_sound.watchface.databinding.ActivitySplashBinding.bind(view, bindingComponent);
                }
                case com.priteren.rattle.interactive_sound.watchface.R.layout.mi_activity_intro: {
                  return com.heinrichreimersoftware.materialintro.databinding.MiActivityIntroBinding.bind(view, bindingComponent);
                }
                case com.priteren.rattle.interactive_sound.watchface.R.layout.mi_fragment_simple_slide: {
                  // The tag names the resource variant the view came from, e.g.
                  // "layout-land/mi_fragment_simple_slide_0" selects the landscape implementation;
                  // a missing tag throws RuntimeException and any other tag throws
                  // IllegalArgumentException.
                  final Object tag = view.getTag();
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  if ("layout/mi_fragment_simple_slide_0".equals(tag)) {
                    return new com.heinrichreimersoftware.materialintro.databinding.MiFragmentSimpleSlideBindingImpl(bindingComponent, view);
                  }
                  if ("layout-land/mi_fragment_simple_slide_0".equals(tag)) {
                    return new com.heinrichreimersoftware.materialintro.databinding.MiFragmentSimpleSlideBindingLandImpl(bindingComponent, view);
                  }
                  throw new IllegalArgumentException("The tag for mi_fragment_simple_slide is invalid. Received: " + tag);
                }
                case com.priteren.rattle.interactive_sound.watchface.R.layout.mi_fragment_simple_slide_scrollable: {
                  // Same tag rule as the simple slide case, using the scrollable layout's portrait
                  // and landscape tags.
                  final Object tag = view.getTag();
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  if ("layout/mi_fragment_simple_slide_scrollable_0".equals(tag)) {
                    return new com.heinrichreimersoftware.materialintro.databinding.MiFragmentSimpleSlideScrollableBindingImpl(bindingComponent, view);
                  }
                  if ("layout-land/mi_fragment_simple_slide_scrollable_0".equals(tag)) {
                    return new com.heinrichreimersoftware.materialintro.databinding.MiFragmentSimpleSlideScrollableBindingLandImpl(bindingComponent, view);
                  }
                  throw new IllegalArgumentException("The tag for mi_fragment_simple_slide_scrollable is invalid. Received: " + tag);
                }
                case com.priteren.rattle.interactive_sound.watchface.R.layout.slide_canteen: {
                  return com.priteren.rattle.interactive_sound.watchface.databinding.SlideCanteenBinding.bind(view, bindingComponent);
                }
                case com.priteren.rattle.interactive_sound.watchface.R.layout.slide_canteen1: {
                  return com.priteren.rattle.interactive_sound.watchface.databinding.SlideCanteen1Binding.bind(view, bindingComponent);
                }
    }
    return null;
  }
  /**
   * Returns null for every input; this mapper builds no binding from several root views.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Reverse of the tag check in getDataBinder: the portrait and landscape tags of a slide layout
   * give the same layout id, and null or unknown tags give 0.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on String.hashCode narrows the tag to one candidate, and the equals check that
    // follows rejects a different string that happens to share the hash, falling through to return
    // 0.
    final int code = tag.hashCode();
    switch(code) {
                case -960528437: {
                  if(tag.equals("layout/mi_activity_intro_0")) {
                    return com.priteren.rattle.interactive_sound.watchface.R.layout.mi_activity_intro;
                  }
                  break;
                }
                case -756023221: {
                  if(tag.equals("layout/slide_canteen1_0")) {
                    return com.priteren.rattle.interactive_sound.watchface.R.layout.slide_canteen1;
                  }
                  break;
                }
                case -104662078: {
                  if(tag.equals("layout-land/mi_fragment_simple_slide_0")) {
                    return com.priteren.rattle.interactive_sound.watchface.R.layout.mi_fragment_simple_slide;
                  }
                  break;
                }
                case 25343430: {
                  if(tag.equals("layout/mi_fragment_simple_slide_0")) {
                    return com.priteren.rattle.interactive_sound.watchface.R.layout.mi_fragment_simple_slide;
                  }
                  break;
                }
                case 391255528: {
                  if(tag.equals("layout/slide_canteen_0")) {
                    return com.priteren.rattle.interactive_sound.watchface.R.layout.slide_canteen;
                  }
                  break;
                }
                case 877592774: {
                  if(tag.equals("layout-land/mi_fragment_simple_slide_scrollable_0")) {
                    return com.priteren.rattle.interactive_sound.watchface.R.layout.mi_fragment_simple_slide_scrollable;
                  }
                  break;
                }
                case 1573928931: {
                  if(tag.equals("layout/activity_splash_0")) {
                    return com.priteren.rattle.interactive_sound.watchface.R.layout.activity_splash;
                  }
                  break;
                }
                case 1612553282: {
                  if(tag.equals("layout/mi_fragment_simple_slide_scrollable_0")) {
                    return com.priteren.rattle.interactive_sound.watchface.R.layout.mi_fragment_simple_slide_scrollable;
                  }
                  break;
                }
    }
    return 0;
  }
  /**
   * Bounds-checks against sKeys, so only id 0 yields a name: 0 gives "_all", while -1 or 1 gives
   * null instead of throwing.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * Indices must stay in step with the BR constants, since BR._all is 0 and sKeys[0] is "_all".
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
        "_all"};
  }
}
