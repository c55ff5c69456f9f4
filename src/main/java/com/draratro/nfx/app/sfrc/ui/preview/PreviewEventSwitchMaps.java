/*
 * Builds three int tables when the class loads, one per enum, each sized to that enum's constant
 * count and indexed by ordinal. Each listed constant gets a case number counting from 1 in listing
 * order, so the numbers do not depend on the enum's declaration order. Slots for constants not
 * listed keep the default 0. Every store sits in its own try that swallows NoSuchFieldError, so a
 * constant missing at runtime leaves its slot 0 while the rest of the table still fills.
 */
package com.draratro.nfx.app.sfrc.ui.preview;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeType;

import com.draratro.nfx.app.sfrc.ui.skim.KeywordSearchType;

// Ordinal lookup tables used by switch statements over these enums.
public abstract class PreviewEventSwitchMaps {
  /**
   * RegisterStateSwitchMap numbers this same enum differently, so a switch must read the table it
   * was written against.
   */
  public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$preview$PreviewViewModel$RegisterState;
  public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$KeywordSearchType;
  public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$activitylog$LogParam$SubscribeType;

  static {
    // Sizing by values().length gives every ordinal a slot, so indexing by the ordinal of any
    // constant present at load stays in range.
    int[] registerStateMap = new int[PreviewViewModel.RegisterState.values().length];
    try {
      registerStateMap[PreviewViewModel.RegisterState.INITIAL.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      registerStateMap[PreviewViewModel.RegisterState.NOT_REGISTERED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      registerStateMap[PreviewViewModel.RegisterState.REGISTERED.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$sony$nfx$app$sfrc$ui$preview$PreviewViewModel$RegisterState = registerStateMap;
    // Five search types get 1 to 5; a KeywordSearchType constant not listed here reads 0.
    int[] searchTypeMap = new int[KeywordSearchType.values().length];
    try {
      searchTypeMap[KeywordSearchType.Wikipedia.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      searchTypeMap[KeywordSearchType.Google.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      searchTypeMap[KeywordSearchType.Twitter.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      searchTypeMap[KeywordSearchType.Instagram.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      searchTypeMap[KeywordSearchType.Amazon.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$KeywordSearchType = searchTypeMap;
    int[] subscribeTypeMap = new int[LogParam.SubscribeType.values().length];
    try {
      subscribeTypeMap[LogParam.SubscribeType.Feed.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      subscribeTypeMap[LogParam.SubscribeType.Keyword.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      subscribeTypeMap[LogParam.SubscribeType.Input.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      subscribeTypeMap[LogParam.SubscribeType.FeedGroup.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$sony$nfx$app$sfrc$activitylog$LogParam$SubscribeType = subscribeTypeMap;
  }
}
