/*
 * Maps each ad slot in the app to three things: the NSAdSpace it uses for each ad service, the
 * LogParam.AreaPlace it is logged under, and an AdInfoPlace. All of these are fixed when the class
 * loads, by one of four constructors that each constant selects through its argument list. Callers
 * get an area by name, through index lookups such as getRankingAdArea and getInArticleAdArea, or
 * by stepping through declaration order with getNeighborAdArea. getNeighborAdArea depends on
 * ordinals and on the ranking, skim and read checks. getAdSpace turns an area plus an
 * AdServiceType into the space to request, and the skim and read checks delegate to the name of
 * the AdInfoPlace. A static block runs after every constant exists and indexes the ranking areas
 * by position for getRankingAdArea.
 */
package com.draratro.nfx.app.sfrc.common;

import android.util.SparseArray;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.ad.entity.AdInfo.AdInfoPlace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each constant's argument count picks its constructor: thirteen values use the normal one,
 * fourteen with a leading int use the ranking one, eight use the read one and ten use the menu
 * one. So what a column holds depends on the group the row belongs to, not only on the column
 * comment above. Declaration order matters too, because getNeighborAdArea moves by ordinal. There
 * are 83 constants, with ordinals from 0 for UNKNOWN to 82 for MENU_02, and inserting, removing or
 * reordering constants changes which areas count as neighbors.
 */
public enum AdArea {
//	AreaName									CSX																TABOOLA												TABOOLA_DIRECD_SOLD																		TABOOLA_CAROUSEL												NSAD_SDK																		NSAD_CAROUSEL_SDK																NSAD_ADMOB											NSAD_ADGEN											NSAD_ADMOB_BANNER															NSAD_ADMOB_RECTANGLE												NSAD_ADMOB_ADAPTIVE
	UNKNOWN																	(LogParam.AreaPlace.UNKNOWN													,NSAdSpace.UNKNOWN														,null																						,null																					,null																					,null																		,null																							,null																			,null																	,null																			,null																								,null																				,			AdInfoPlace.UNKNOWN																),
	/**
	 * Only the CSX column is filled and every other service column is null. getAdSpace therefore
	 * returns null for any listed service other than CSX. isBannerAd is true for this constant and
	 * SKIM_TOP02 and for no other area, whatever spaces the other rows carry.
	 */
	SKIM_TOP01																(LogParam.AreaPlace.SKIM_BANNER_01											,NSAdSpace.SKIM_TOP_01_CSX_BANNER										,null																						,null																					,null																					,null																		,null																							,null																			,null																	,null																			,null																								,null																				,			AdInfoPlace.BANNER01																),
	/**
	 * Same shape as SKIM_TOP01 with the second banner place. At ordinal 2, a move of 1 from here
	 * reaches SKIM_MIDDLE01, but getNeighborAdArea still returns UNKNOWN unless both areas report
	 * the same isSkim and neither reports isRead.
	 */
	SKIM_TOP02																(LogParam.AreaPlace.SKIM_BANNER_02											,NSAdSpace.SKIM_TOP_02_CSX_BANNER										,null																						,null																					,null																					,null																		,null																							,null																			,null																	,null																			,null																								,null																				,			AdInfoPlace.BANNER02																),
	/**
	 * Fills all eleven service columns of the normal constructor, in this order: CSX, taboola,
	 * direct sold, taboola carousel, nsad, nsad carousel, admob mediation, adgen, banner,
	 * rectangle, adaptive. This constant is the only area for which isProfileTarget is true, and
	 * it is the first entry of getSkimPreloadAdAreaList.
	 */
	SKIM_MIDDLE01															(LogParam.AreaPlace.SKIM_NATIVE_01											,NSAdSpace.SKIM_MIDDLE_01_CSX_NATIVE									,NSAdSpace.SKIM_01_NATIVE_TABOOLA											,NSAdSpace.SKIM_01_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_01_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_01_NATIVE_NSADNW												,NSAdSpace.SKIM_01_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_01_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_01_ADG								,NSAdSpace.SKIM_01_ADMOB_BANNER												,NSAdSpace.SKIM_01_ADMOB_RECTANGLE									,NSAdSpace.SKIM_01_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE01																),
	/**
	 * Rows 02 to 13 follow the same pattern, each using the spaces, log place and NATIVE info
	 * place with its own number. SKIM_MIDDLE02 is the second and last skim preload area.
	 */
	SKIM_MIDDLE02															(LogParam.AreaPlace.SKIM_NATIVE_02											,NSAdSpace.SKIM_MIDDLE_02_CSX_NATIVE									,NSAdSpace.SKIM_02_NATIVE_TABOOLA											,NSAdSpace.SKIM_02_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_02_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_02_NATIVE_NSADNW												,NSAdSpace.SKIM_02_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_02_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_02_ADG								,NSAdSpace.SKIM_02_ADMOB_BANNER												,NSAdSpace.SKIM_02_ADMOB_RECTANGLE									,NSAdSpace.SKIM_02_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE02																),
	SKIM_MIDDLE03															(LogParam.AreaPlace.SKIM_NATIVE_03											,NSAdSpace.SKIM_MIDDLE_03_CSX_NATIVE									,NSAdSpace.SKIM_03_NATIVE_TABOOLA											,NSAdSpace.SKIM_03_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_03_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_03_NATIVE_NSADNW												,NSAdSpace.SKIM_03_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_03_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_03_ADG								,NSAdSpace.SKIM_03_ADMOB_BANNER												,NSAdSpace.SKIM_03_ADMOB_RECTANGLE									,NSAdSpace.SKIM_03_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE03																),
	SKIM_MIDDLE04															(LogParam.AreaPlace.SKIM_NATIVE_04											,NSAdSpace.SKIM_MIDDLE_04_CSX_NATIVE									,NSAdSpace.SKIM_04_NATIVE_TABOOLA											,NSAdSpace.SKIM_04_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_04_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_04_NATIVE_NSADNW												,NSAdSpace.SKIM_04_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_04_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_04_ADG								,NSAdSpace.SKIM_04_ADMOB_BANNER												,NSAdSpace.SKIM_04_ADMOB_RECTANGLE									,NSAdSpace.SKIM_04_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE04																),
	SKIM_MIDDLE05															(LogParam.AreaPlace.SKIM_NATIVE_05											,NSAdSpace.SKIM_MIDDLE_05_CSX_NATIVE									,NSAdSpace.SKIM_05_NATIVE_TABOOLA											,NSAdSpace.SKIM_05_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_05_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_05_NATIVE_NSADNW												,NSAdSpace.SKIM_05_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_05_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_05_ADG								,NSAdSpace.SKIM_05_ADMOB_BANNER												,NSAdSpace.SKIM_05_ADMOB_RECTANGLE									,NSAdSpace.SKIM_05_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE05																),
	SKIM_MIDDLE06															(LogParam.AreaPlace.SKIM_NATIVE_06											,NSAdSpace.SKIM_MIDDLE_06_CSX_NATIVE									,NSAdSpace.SKIM_06_NATIVE_TABOOLA											,NSAdSpace.SKIM_06_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_06_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_06_NATIVE_NSADNW												,NSAdSpace.SKIM_06_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_06_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_06_ADG								,NSAdSpace.SKIM_06_ADMOB_BANNER												,NSAdSpace.SKIM_06_ADMOB_RECTANGLE									,NSAdSpace.SKIM_06_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE06																),
	SKIM_MIDDLE07															(LogParam.AreaPlace.SKIM_NATIVE_07											,NSAdSpace.SKIM_MIDDLE_07_CSX_NATIVE									,NSAdSpace.SKIM_07_NATIVE_TABOOLA											,NSAdSpace.SKIM_07_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_07_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_07_NATIVE_NSADNW												,NSAdSpace.SKIM_07_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_07_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_07_ADG								,NSAdSpace.SKIM_07_ADMOB_BANNER												,NSAdSpace.SKIM_07_ADMOB_RECTANGLE									,NSAdSpace.SKIM_07_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE07																),
	SKIM_MIDDLE08															(LogParam.AreaPlace.SKIM_NATIVE_08											,NSAdSpace.SKIM_MIDDLE_08_CSX_NATIVE									,NSAdSpace.SKIM_08_NATIVE_TABOOLA											,NSAdSpace.SKIM_08_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_08_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_08_NATIVE_NSADNW												,NSAdSpace.SKIM_08_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_08_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_08_ADG								,NSAdSpace.SKIM_08_ADMOB_BANNER												,NSAdSpace.SKIM_08_ADMOB_RECTANGLE									,NSAdSpace.SKIM_08_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE08																),
	SKIM_MIDDLE09															(LogParam.AreaPlace.SKIM_NATIVE_09											,NSAdSpace.SKIM_MIDDLE_09_CSX_NATIVE									,NSAdSpace.SKIM_09_NATIVE_TABOOLA											,NSAdSpace.SKIM_09_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_09_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_09_NATIVE_NSADNW												,NSAdSpace.SKIM_09_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_09_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_09_ADG								,NSAdSpace.SKIM_09_ADMOB_BANNER												,NSAdSpace.SKIM_09_ADMOB_RECTANGLE									,NSAdSpace.SKIM_09_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE09																),
	SKIM_MIDDLE10															(LogParam.AreaPlace.SKIM_NATIVE_10											,NSAdSpace.SKIM_MIDDLE_10_CSX_NATIVE									,NSAdSpace.SKIM_10_NATIVE_TABOOLA											,NSAdSpace.SKIM_10_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_10_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_10_NATIVE_NSADNW												,NSAdSpace.SKIM_10_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_10_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_10_ADG								,NSAdSpace.SKIM_10_ADMOB_BANNER												,NSAdSpace.SKIM_10_ADMOB_RECTANGLE									,NSAdSpace.SKIM_10_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE10																),
	SKIM_MIDDLE11															(LogParam.AreaPlace.SKIM_NATIVE_11											,NSAdSpace.SKIM_MIDDLE_11_CSX_NATIVE									,NSAdSpace.SKIM_11_NATIVE_TABOOLA											,NSAdSpace.SKIM_11_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_11_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_11_NATIVE_NSADNW												,NSAdSpace.SKIM_11_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_11_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_11_ADG								,NSAdSpace.SKIM_11_ADMOB_BANNER												,NSAdSpace.SKIM_11_ADMOB_RECTANGLE									,NSAdSpace.SKIM_11_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE11																),
	SKIM_MIDDLE12															(LogParam.AreaPlace.SKIM_NATIVE_12											,NSAdSpace.SKIM_MIDDLE_12_CSX_NATIVE									,NSAdSpace.SKIM_12_NATIVE_TABOOLA											,NSAdSpace.SKIM_12_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_12_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_12_NATIVE_NSADNW												,NSAdSpace.SKIM_12_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_12_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_12_ADG								,NSAdSpace.SKIM_12_ADMOB_BANNER												,NSAdSpace.SKIM_12_ADMOB_RECTANGLE									,NSAdSpace.SKIM_12_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE12																),
	SKIM_MIDDLE13															(LogParam.AreaPlace.SKIM_NATIVE_13											,NSAdSpace.SKIM_MIDDLE_13_CSX_NATIVE									,NSAdSpace.SKIM_13_NATIVE_TABOOLA											,NSAdSpace.SKIM_13_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_13_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_13_NATIVE_NSADNW												,NSAdSpace.SKIM_13_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_13_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_13_ADG								,NSAdSpace.SKIM_13_ADMOB_BANNER												,NSAdSpace.SKIM_13_ADMOB_RECTANGLE									,NSAdSpace.SKIM_13_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE13																),
	/**
	 * From this row on, the AdInfoPlace no longer follows the row number. SKIM_MIDDLE14 takes
	 * NATIVE11 and the later rows cycle NATIVE12, NATIVE13, NATIVE11 and so on up to
	 * SKIM_MIDDLE35. Rows 14 to 35 thus share three info places, so their skim and read answers
	 * are those of NATIVE11, NATIVE12 and NATIVE13.
	 */
	SKIM_MIDDLE14															(LogParam.AreaPlace.SKIM_NATIVE_14											,NSAdSpace.SKIM_MIDDLE_14_CSX_NATIVE									,NSAdSpace.SKIM_14_NATIVE_TABOOLA											,NSAdSpace.SKIM_14_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_14_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_14_NATIVE_NSADNW												,NSAdSpace.SKIM_14_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_14_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_14_ADG								,NSAdSpace.SKIM_14_ADMOB_BANNER												,NSAdSpace.SKIM_14_ADMOB_RECTANGLE									,NSAdSpace.SKIM_14_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE11																),
	SKIM_MIDDLE15															(LogParam.AreaPlace.SKIM_NATIVE_15											,NSAdSpace.SKIM_MIDDLE_15_CSX_NATIVE									,NSAdSpace.SKIM_15_NATIVE_TABOOLA											,NSAdSpace.SKIM_15_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_15_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_15_NATIVE_NSADNW												,NSAdSpace.SKIM_15_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_15_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_15_ADG								,NSAdSpace.SKIM_15_ADMOB_BANNER												,NSAdSpace.SKIM_15_ADMOB_RECTANGLE									,NSAdSpace.SKIM_15_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE12																),
	SKIM_MIDDLE16															(LogParam.AreaPlace.SKIM_NATIVE_16											,NSAdSpace.SKIM_MIDDLE_16_CSX_NATIVE									,NSAdSpace.SKIM_16_NATIVE_TABOOLA											,NSAdSpace.SKIM_16_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_16_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_16_NATIVE_NSADNW												,NSAdSpace.SKIM_16_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_16_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_16_ADG								,NSAdSpace.SKIM_16_ADMOB_BANNER												,NSAdSpace.SKIM_16_ADMOB_RECTANGLE									,NSAdSpace.SKIM_16_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE13																),
	SKIM_MIDDLE17															(LogParam.AreaPlace.SKIM_NATIVE_17											,NSAdSpace.SKIM_MIDDLE_17_CSX_NATIVE									,NSAdSpace.SKIM_17_NATIVE_TABOOLA											,NSAdSpace.SKIM_17_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_17_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_17_NATIVE_NSADNW												,NSAdSpace.SKIM_17_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_17_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_17_ADG								,NSAdSpace.SKIM_17_ADMOB_BANNER												,NSAdSpace.SKIM_17_ADMOB_RECTANGLE									,NSAdSpace.SKIM_17_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE11																),
	SKIM_MIDDLE18															(LogParam.AreaPlace.SKIM_NATIVE_18											,NSAdSpace.SKIM_MIDDLE_18_CSX_NATIVE									,NSAdSpace.SKIM_18_NATIVE_TABOOLA											,NSAdSpace.SKIM_18_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_18_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_18_NATIVE_NSADNW												,NSAdSpace.SKIM_18_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_18_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_18_ADG								,NSAdSpace.SKIM_18_ADMOB_BANNER												,NSAdSpace.SKIM_18_ADMOB_RECTANGLE									,NSAdSpace.SKIM_18_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE12																),
	SKIM_MIDDLE19															(LogParam.AreaPlace.SKIM_NATIVE_19											,NSAdSpace.SKIM_MIDDLE_19_CSX_NATIVE									,NSAdSpace.SKIM_19_NATIVE_TABOOLA											,NSAdSpace.SKIM_19_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_19_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_19_NATIVE_NSADNW												,NSAdSpace.SKIM_19_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_19_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_19_ADG								,NSAdSpace.SKIM_19_ADMOB_BANNER												,NSAdSpace.SKIM_19_ADMOB_RECTANGLE									,NSAdSpace.SKIM_19_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE13																),
	SKIM_MIDDLE20															(LogParam.AreaPlace.SKIM_NATIVE_20											,NSAdSpace.SKIM_MIDDLE_20_CSX_NATIVE									,NSAdSpace.SKIM_20_NATIVE_TABOOLA											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_20_NATIVE_NSADNW												,NSAdSpace.SKIM_20_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_20_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_20_ADG								,NSAdSpace.SKIM_20_ADMOB_BANNER												,NSAdSpace.SKIM_20_ADMOB_RECTANGLE									,NSAdSpace.SKIM_20_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE11																),
	/**
	 * SKIM_MIDDLE21 through SKIM_MIDDLE35 repeat the log place and every ad space of
	 * SKIM_MIDDLE20, so they differ from it only in ordinal and AdInfoPlace. For example,
	 * SKIM_MIDDLE21 and SKIM_MIDDLE20 both return SKIM_20_NATIVE_NSADNW from getAdSpace for NSADNW
	 * and both log SKIM_NATIVE_20.
	 */
	SKIM_MIDDLE21															(LogParam.AreaPlace.SKIM_NATIVE_20											,NSAdSpace.SKIM_MIDDLE_20_CSX_NATIVE									,NSAdSpace.SKIM_20_NATIVE_TABOOLA											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_20_NATIVE_NSADNW												,NSAdSpace.SKIM_20_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_20_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_20_ADG								,NSAdSpace.SKIM_20_ADMOB_BANNER												,NSAdSpace.SKIM_20_ADMOB_RECTANGLE									,NSAdSpace.SKIM_20_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE12																),
	SKIM_MIDDLE22															(LogParam.AreaPlace.SKIM_NATIVE_20											,NSAdSpace.SKIM_MIDDLE_20_CSX_NATIVE									,NSAdSpace.SKIM_20_NATIVE_TABOOLA											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_20_NATIVE_NSADNW												,NSAdSpace.SKIM_20_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_20_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_20_ADG								,NSAdSpace.SKIM_20_ADMOB_BANNER												,NSAdSpace.SKIM_20_ADMOB_RECTANGLE									,NSAdSpace.SKIM_20_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE13																),
	SKIM_MIDDLE23															(LogParam.AreaPlace.SKIM_NATIVE_20											,NSAdSpace.SKIM_MIDDLE_20_CSX_NATIVE									,NSAdSpace.SKIM_20_NATIVE_TABOOLA											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_20_NATIVE_NSADNW												,NSAdSpace.SKIM_20_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_20_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_20_ADG								,NSAdSpace.SKIM_20_ADMOB_BANNER												,NSAdSpace.SKIM_20_ADMOB_RECTANGLE									,NSAdSpace.SKIM_20_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE11																),
	SKIM_MIDDLE24															(LogParam.AreaPlace.SKIM_NATIVE_20											,NSAdSpace.SKIM_MIDDLE_20_CSX_NATIVE									,NSAdSpace.SKIM_20_NATIVE_TABOOLA											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_20_NATIVE_NSADNW												,NSAdSpace.SKIM_20_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_20_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_20_ADG								,NSAdSpace.SKIM_20_ADMOB_BANNER												,NSAdSpace.SKIM_20_ADMOB_RECTANGLE									,NSAdSpace.SKIM_20_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE12																),
	SKIM_MIDDLE25															(LogParam.AreaPlace.SKIM_NATIVE_20											,NSAdSpace.SKIM_MIDDLE_20_CSX_NATIVE									,NSAdSpace.SKIM_20_NATIVE_TABOOLA											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_20_NATIVE_NSADNW												,NSAdSpace.SKIM_20_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_20_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_20_ADG								,NSAdSpace.SKIM_20_ADMOB_BANNER												,NSAdSpace.SKIM_20_ADMOB_RECTANGLE									,NSAdSpace.SKIM_20_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE13																),
	SKIM_MIDDLE26															(LogParam.AreaPlace.SKIM_NATIVE_20											,NSAdSpace.SKIM_MIDDLE_20_CSX_NATIVE									,NSAdSpace.SKIM_20_NATIVE_TABOOLA											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_20_NATIVE_NSADNW												,NSAdSpace.SKIM_20_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_20_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_20_ADG								,NSAdSpace.SKIM_20_ADMOB_BANNER												,NSAdSpace.SKIM_20_ADMOB_RECTANGLE									,NSAdSpace.SKIM_20_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE11																),
	SKIM_MIDDLE27															(LogParam.AreaPlace.SKIM_NATIVE_20											,NSAdSpace.SKIM_MIDDLE_20_CSX_NATIVE									,NSAdSpace.SKIM_20_NATIVE_TABOOLA											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_20_NATIVE_NSADNW												,NSAdSpace.SKIM_20_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_20_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_20_ADG								,NSAdSpace.SKIM_20_ADMOB_BANNER												,NSAdSpace.SKIM_20_ADMOB_RECTANGLE									,NSAdSpace.SKIM_20_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE12																),
	SKIM_MIDDLE28															(LogParam.AreaPlace.SKIM_NATIVE_20											,NSAdSpace.SKIM_MIDDLE_20_CSX_NATIVE									,NSAdSpace.SKIM_20_NATIVE_TABOOLA											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_20_NATIVE_NSADNW												,NSAdSpace.SKIM_20_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_20_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_20_ADG								,NSAdSpace.SKIM_20_ADMOB_BANNER												,NSAdSpace.SKIM_20_ADMOB_RECTANGLE									,NSAdSpace.SKIM_20_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE13																),
	SKIM_MIDDLE29															(LogParam.AreaPlace.SKIM_NATIVE_20											,NSAdSpace.SKIM_MIDDLE_20_CSX_NATIVE									,NSAdSpace.SKIM_20_NATIVE_TABOOLA											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_20_NATIVE_NSADNW												,NSAdSpace.SKIM_20_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_20_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_20_ADG								,NSAdSpace.SKIM_20_ADMOB_BANNER												,NSAdSpace.SKIM_20_ADMOB_RECTANGLE									,NSAdSpace.SKIM_20_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE11																),
	SKIM_MIDDLE30															(LogParam.AreaPlace.SKIM_NATIVE_20											,NSAdSpace.SKIM_MIDDLE_20_CSX_NATIVE									,NSAdSpace.SKIM_20_NATIVE_TABOOLA											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_20_NATIVE_NSADNW												,NSAdSpace.SKIM_20_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_20_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_20_ADG								,NSAdSpace.SKIM_20_ADMOB_BANNER												,NSAdSpace.SKIM_20_ADMOB_RECTANGLE									,NSAdSpace.SKIM_20_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE12																),
	SKIM_MIDDLE31															(LogParam.AreaPlace.SKIM_NATIVE_20											,NSAdSpace.SKIM_MIDDLE_20_CSX_NATIVE									,NSAdSpace.SKIM_20_NATIVE_TABOOLA											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_20_NATIVE_NSADNW												,NSAdSpace.SKIM_20_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_20_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_20_ADG								,NSAdSpace.SKIM_20_ADMOB_BANNER												,NSAdSpace.SKIM_20_ADMOB_RECTANGLE									,NSAdSpace.SKIM_20_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE13																),
	SKIM_MIDDLE32															(LogParam.AreaPlace.SKIM_NATIVE_20											,NSAdSpace.SKIM_MIDDLE_20_CSX_NATIVE									,NSAdSpace.SKIM_20_NATIVE_TABOOLA											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_20_NATIVE_NSADNW												,NSAdSpace.SKIM_20_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_20_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_20_ADG								,NSAdSpace.SKIM_20_ADMOB_BANNER												,NSAdSpace.SKIM_20_ADMOB_RECTANGLE									,NSAdSpace.SKIM_20_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE11																),
	SKIM_MIDDLE33															(LogParam.AreaPlace.SKIM_NATIVE_20											,NSAdSpace.SKIM_MIDDLE_20_CSX_NATIVE									,NSAdSpace.SKIM_20_NATIVE_TABOOLA											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_20_NATIVE_NSADNW												,NSAdSpace.SKIM_20_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_20_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_20_ADG								,NSAdSpace.SKIM_20_ADMOB_BANNER												,NSAdSpace.SKIM_20_ADMOB_RECTANGLE									,NSAdSpace.SKIM_20_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE12																),
	SKIM_MIDDLE34															(LogParam.AreaPlace.SKIM_NATIVE_20											,NSAdSpace.SKIM_MIDDLE_20_CSX_NATIVE									,NSAdSpace.SKIM_20_NATIVE_TABOOLA											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_20_NATIVE_NSADNW												,NSAdSpace.SKIM_20_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_20_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_20_ADG								,NSAdSpace.SKIM_20_ADMOB_BANNER												,NSAdSpace.SKIM_20_ADMOB_RECTANGLE									,NSAdSpace.SKIM_20_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE13																),
	SKIM_MIDDLE35															(LogParam.AreaPlace.SKIM_NATIVE_20											,NSAdSpace.SKIM_MIDDLE_20_CSX_NATIVE									,NSAdSpace.SKIM_20_NATIVE_TABOOLA											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_DIRECT_SOLD											,NSAdSpace.SKIM_20_NATIVE_TABOOLA_CAROUSEL								,NSAdSpace.SKIM_20_NATIVE_NSADNW												,NSAdSpace.SKIM_20_NATIVE_NSADNW_CAROUSEL 										,NSAdSpace.SKIM_20_NATIVE_ADMOB_MEDIATION			,NSAdSpace.SKIM_20_ADG								,NSAdSpace.SKIM_20_ADMOB_BANNER												,NSAdSpace.SKIM_20_ADMOB_RECTANGLE									,NSAdSpace.SKIM_20_ADMOB_ADAPTIVE									,			AdInfoPlace.NATIVE11																),

	/**
	 * Search rows leave CSX, direct sold, both carousel columns and the three admob format columns
	 * null. Through getAdSpace only TABOOLA, NSADNW and ADMOB_MEDIATION resolve to a space, and
	 * getAdgenAdSpace gives the ADG space. SEARCH_RESULT_03 (ordinal 40) sits right before
	 * RANKING_SKIM_MIDDLE01 (ordinal 41), but their ranking flags differ, so getNeighborAdArea
	 * never crosses between the two groups.
	 */
	SEARCH_RESULT_01														(LogParam.AreaPlace.SEARCH_RESULT_01										,null																					,NSAdSpace.SEARCH_RESULT_01_TABOOLA										,null																									,null																					,NSAdSpace.SEARCH_RESULT_01_NATIVE_NSADNW									,null																							,NSAdSpace.SEARCH_RESULT_01_NATIVE_ADMOB_MEDIATION	,NSAdSpace.SEARCH_RESULT_01_ADG						,null																								,null																				,null																				,			AdInfoPlace.SEARCH_RESULT_01														),
	SEARCH_RESULT_02														(LogParam.AreaPlace.SEARCH_RESULT_02										,null																					,NSAdSpace.SEARCH_RESULT_02_TABOOLA										,null																									,null																					,NSAdSpace.SEARCH_RESULT_02_NATIVE_NSADNW									,null																							,NSAdSpace.SEARCH_RESULT_02_NATIVE_ADMOB_MEDIATION	,NSAdSpace.SEARCH_RESULT_02_ADG						,null																								,null																				,null																				,			AdInfoPlace.SEARCH_RESULT_02														),
	SEARCH_RESULT_03														(LogParam.AreaPlace.SEARCH_RESULT_03										,null																					,NSAdSpace.SEARCH_RESULT_03_TABOOLA										,null																									,null																					,NSAdSpace.SEARCH_RESULT_03_NATIVE_NSADNW									,null																							,NSAdSpace.SEARCH_RESULT_03_NATIVE_ADMOB_MEDIATION	,NSAdSpace.SEARCH_RESULT_03_ADG						,null																								,null																				,null																				,			AdInfoPlace.SEARCH_RESULT_03														),

	/**
	 * The leading int selects the ranking constructor and becomes mAdPosition. Positions are
	 * zero-based, so this row, numbered 01, is what getRankingAdArea(0) returns. Every ranking row
	 * has a null CSX space and shares AdInfoPlace.RANKING. It is also the first entry of
	 * getRankingPreloadAdAreaList.
	 */
	RANKING_SKIM_MIDDLE01													(0, LogParam.AreaPlace.RANKING_SKIM_01										,null																					,NSAdSpace.RANKING_SKIM_01_NATIVE_TABOOLA								,NSAdSpace.RANKING_SKIM_01_NATIVE_TABOOLA_DIRECT_SOLD									,NSAdSpace.RANKING_SKIM_01_NATIVE_TABOOLA_CAROUSEL						,NSAdSpace.RANKING_SKIM_01_NATIVE_NSADNW										,NSAdSpace.RANKING_SKIM_01_NATIVE_NSADNW_CAROUSEL								,NSAdSpace.RANKING_SKIM_01_NATIVE_ADMOB_MEDIATION	,NSAdSpace.RANKING_SKIM_01_ADG						 ,NSAdSpace.RANKING_SKIM_01_ADMOB_BANNER									,NSAdSpace.RANKING_SKIM_01_ADMOB_RECTANGLE							,NSAdSpace.RANKING_SKIM_01_ADMOB_ADAPTIVE							,			AdInfoPlace.RANKING																),
	/**
	 * Position 1. With RANKING_SKIM_MIDDLE01 it makes up getRankingPreloadAdAreaList, and a move
	 * of -1 from here reaches RANKING_SKIM_MIDDLE01 when both report the same isSkim and neither
	 * is read.
	 */
	RANKING_SKIM_MIDDLE02													(1, LogParam.AreaPlace.RANKING_SKIM_02										,null																					,NSAdSpace.RANKING_SKIM_02_NATIVE_TABOOLA								,NSAdSpace.RANKING_SKIM_02_NATIVE_TABOOLA_DIRECT_SOLD									,NSAdSpace.RANKING_SKIM_02_NATIVE_TABOOLA_CAROUSEL						,NSAdSpace.RANKING_SKIM_02_NATIVE_NSADNW										,NSAdSpace.RANKING_SKIM_02_NATIVE_NSADNW_CAROUSEL								,NSAdSpace.RANKING_SKIM_02_NATIVE_ADMOB_MEDIATION	,NSAdSpace.RANKING_SKIM_02_ADG						 ,NSAdSpace.RANKING_SKIM_02_ADMOB_BANNER									,NSAdSpace.RANKING_SKIM_02_ADMOB_RECTANGLE							,NSAdSpace.RANKING_SKIM_02_ADMOB_ADAPTIVE							,			AdInfoPlace.RANKING																),
	RANKING_SKIM_MIDDLE03													(2, LogParam.AreaPlace.RANKING_SKIM_03										,null																					,NSAdSpace.RANKING_SKIM_03_NATIVE_TABOOLA								,NSAdSpace.RANKING_SKIM_03_NATIVE_TABOOLA_DIRECT_SOLD									,NSAdSpace.RANKING_SKIM_03_NATIVE_TABOOLA_CAROUSEL						,NSAdSpace.RANKING_SKIM_03_NATIVE_NSADNW										,NSAdSpace.RANKING_SKIM_03_NATIVE_NSADNW_CAROUSEL								,NSAdSpace.RANKING_SKIM_03_NATIVE_ADMOB_MEDIATION	,NSAdSpace.RANKING_SKIM_03_ADG						 ,NSAdSpace.RANKING_SKIM_03_ADMOB_BANNER									,NSAdSpace.RANKING_SKIM_03_ADMOB_RECTANGLE							,NSAdSpace.RANKING_SKIM_03_ADMOB_ADAPTIVE							,			AdInfoPlace.RANKING																),
	RANKING_SKIM_MIDDLE04													(3, LogParam.AreaPlace.RANKING_SKIM_04										,null																					,NSAdSpace.RANKING_SKIM_04_NATIVE_TABOOLA								,NSAdSpace.RANKING_SKIM_04_NATIVE_TABOOLA_DIRECT_SOLD									,NSAdSpace.RANKING_SKIM_04_NATIVE_TABOOLA_CAROUSEL						,NSAdSpace.RANKING_SKIM_04_NATIVE_NSADNW										,NSAdSpace.RANKING_SKIM_04_NATIVE_NSADNW_CAROUSEL								,NSAdSpace.RANKING_SKIM_04_NATIVE_ADMOB_MEDIATION	,NSAdSpace.RANKING_SKIM_04_ADG						 ,NSAdSpace.RANKING_SKIM_04_ADMOB_BANNER									,NSAdSpace.RANKING_SKIM_04_ADMOB_RECTANGLE							,NSAdSpace.RANKING_SKIM_04_ADMOB_ADAPTIVE							,			AdInfoPlace.RANKING																),
	RANKING_SKIM_MIDDLE05													(4, LogParam.AreaPlace.RANKING_SKIM_05										,null																					,NSAdSpace.RANKING_SKIM_05_NATIVE_TABOOLA								,NSAdSpace.RANKING_SKIM_05_NATIVE_TABOOLA_DIRECT_SOLD									,NSAdSpace.RANKING_SKIM_05_NATIVE_TABOOLA_CAROUSEL						,NSAdSpace.RANKING_SKIM_05_NATIVE_NSADNW										,NSAdSpace.RANKING_SKIM_05_NATIVE_NSADNW_CAROUSEL								,NSAdSpace.RANKING_SKIM_05_NATIVE_ADMOB_MEDIATION	,NSAdSpace.RANKING_SKIM_05_ADG						 ,NSAdSpace.RANKING_SKIM_05_ADMOB_BANNER									,NSAdSpace.RANKING_SKIM_05_ADMOB_RECTANGLE							,NSAdSpace.RANKING_SKIM_05_ADMOB_ADAPTIVE							,			AdInfoPlace.RANKING																),
	RANKING_SKIM_MIDDLE06													(5, LogParam.AreaPlace.RANKING_SKIM_06										,null																					,NSAdSpace.RANKING_SKIM_06_NATIVE_TABOOLA								,NSAdSpace.RANKING_SKIM_06_NATIVE_TABOOLA_DIRECT_SOLD									,NSAdSpace.RANKING_SKIM_06_NATIVE_TABOOLA_CAROUSEL						,NSAdSpace.RANKING_SKIM_06_NATIVE_NSADNW										,NSAdSpace.RANKING_SKIM_06_NATIVE_NSADNW_CAROUSEL								,NSAdSpace.RANKING_SKIM_06_NATIVE_ADMOB_MEDIATION	,NSAdSpace.RANKING_SKIM_06_ADG						 ,NSAdSpace.RANKING_SKIM_06_ADMOB_BANNER									,NSAdSpace.RANKING_SKIM_06_ADMOB_RECTANGLE							,NSAdSpace.RANKING_SKIM_06_ADMOB_ADAPTIVE							,			AdInfoPlace.RANKING																),
	RANKING_SKIM_MIDDLE07													(6, LogParam.AreaPlace.RANKING_SKIM_07										,null																					,NSAdSpace.RANKING_SKIM_07_NATIVE_TABOOLA								,NSAdSpace.RANKING_SKIM_07_NATIVE_TABOOLA_DIRECT_SOLD									,NSAdSpace.RANKING_SKIM_07_NATIVE_TABOOLA_CAROUSEL						,NSAdSpace.RANKING_SKIM_07_NATIVE_NSADNW										,NSAdSpace.RANKING_SKIM_07_NATIVE_NSADNW_CAROUSEL								,NSAdSpace.RANKING_SKIM_07_NATIVE_ADMOB_MEDIATION	,NSAdSpace.RANKING_SKIM_07_ADG						 ,NSAdSpace.RANKING_SKIM_07_ADMOB_BANNER									,NSAdSpace.RANKING_SKIM_07_ADMOB_RECTANGLE							,NSAdSpace.RANKING_SKIM_07_ADMOB_ADAPTIVE							,			AdInfoPlace.RANKING																),
	RANKING_SKIM_MIDDLE08													(7, LogParam.AreaPlace.RANKING_SKIM_08										,null																					,NSAdSpace.RANKING_SKIM_08_NATIVE_TABOOLA								,NSAdSpace.RANKING_SKIM_08_NATIVE_TABOOLA_DIRECT_SOLD									,NSAdSpace.RANKING_SKIM_08_NATIVE_TABOOLA_CAROUSEL						,NSAdSpace.RANKING_SKIM_08_NATIVE_NSADNW										,NSAdSpace.RANKING_SKIM_08_NATIVE_NSADNW_CAROUSEL								,NSAdSpace.RANKING_SKIM_08_NATIVE_ADMOB_MEDIATION	,NSAdSpace.RANKING_SKIM_08_ADG						 ,NSAdSpace.RANKING_SKIM_08_ADMOB_BANNER									,NSAdSpace.RANKING_SKIM_08_ADMOB_RECTANGLE							,NSAdSpace.RANKING_SKIM_08_ADMOB_ADAPTIVE							,			AdInfoPlace.RANKING																),
	RANKING_SKIM_MIDDLE09													(8, LogParam.AreaPlace.RANKING_SKIM_09										,null																					,NSAdSpace.RANKING_SKIM_09_NATIVE_TABOOLA								,NSAdSpace.RANKING_SKIM_09_NATIVE_TABOOLA_DIRECT_SOLD									,NSAdSpace.RANKING_SKIM_09_NATIVE_TABOOLA_CAROUSEL						,NSAdSpace.RANKING_SKIM_09_NATIVE_NSADNW										,NSAdSpace.RANKING_SKIM_09_NATIVE_NSADNW_CAROUSEL								,NSAdSpace.RANKING_SKIM_09_NATIVE_ADMOB_MEDIATION	,NSAdSpace.RANKING_SKIM_09_ADG						 ,NSAdSpace.RANKING_SKIM_09_ADMOB_BANNER									,NSAdSpace.RANKING_SKIM_09_ADMOB_RECTANGLE							,NSAdSpace.RANKING_SKIM_09_ADMOB_ADAPTIVE							,			AdInfoPlace.RANKING																),
	RANKING_SKIM_MIDDLE10													(9, LogParam.AreaPlace.RANKING_SKIM_10										,null																					,NSAdSpace.RANKING_SKIM_10_NATIVE_TABOOLA								,NSAdSpace.RANKING_SKIM_10_NATIVE_TABOOLA_DIRECT_SOLD									,NSAdSpace.RANKING_SKIM_10_NATIVE_TABOOLA_CAROUSEL						,NSAdSpace.RANKING_SKIM_10_NATIVE_NSADNW										,NSAdSpace.RANKING_SKIM_10_NATIVE_NSADNW_CAROUSEL								,NSAdSpace.RANKING_SKIM_10_NATIVE_ADMOB_MEDIATION	,NSAdSpace.RANKING_SKIM_10_ADG						 ,NSAdSpace.RANKING_SKIM_10_ADMOB_BANNER									,NSAdSpace.RANKING_SKIM_10_ADMOB_RECTANGLE							,NSAdSpace.RANKING_SKIM_10_ADMOB_ADAPTIVE							,			AdInfoPlace.RANKING																),
	RANKING_SKIM_MIDDLE11													(10, LogParam.AreaPlace.RANKING_SKIM_11										,null																					,NSAdSpace.RANKING_SKIM_11_NATIVE_TABOOLA								,NSAdSpace.RANKING_SKIM_11_NATIVE_TABOOLA_DIRECT_SOLD									,NSAdSpace.RANKING_SKIM_11_NATIVE_TABOOLA_CAROUSEL						,NSAdSpace.RANKING_SKIM_11_NATIVE_NSADNW										,NSAdSpace.RANKING_SKIM_11_NATIVE_NSADNW_CAROUSEL								,NSAdSpace.RANKING_SKIM_11_NATIVE_ADMOB_MEDIATION	,NSAdSpace.RANKING_SKIM_11_ADG						 ,NSAdSpace.RANKING_SKIM_11_ADMOB_BANNER									,NSAdSpace.RANKING_SKIM_11_ADMOB_RECTANGLE							,NSAdSpace.RANKING_SKIM_11_ADMOB_ADAPTIVE							,			AdInfoPlace.RANKING																),
	RANKING_SKIM_MIDDLE12													(11, LogParam.AreaPlace.RANKING_SKIM_12										,null																					,NSAdSpace.RANKING_SKIM_12_NATIVE_TABOOLA								,NSAdSpace.RANKING_SKIM_12_NATIVE_TABOOLA_DIRECT_SOLD									,NSAdSpace.RANKING_SKIM_12_NATIVE_TABOOLA_CAROUSEL						,NSAdSpace.RANKING_SKIM_12_NATIVE_NSADNW										,NSAdSpace.RANKING_SKIM_12_NATIVE_NSADNW_CAROUSEL								,NSAdSpace.RANKING_SKIM_12_NATIVE_ADMOB_MEDIATION	,NSAdSpace.RANKING_SKIM_12_ADG						 ,NSAdSpace.RANKING_SKIM_12_ADMOB_BANNER									,NSAdSpace.RANKING_SKIM_12_ADMOB_RECTANGLE							,NSAdSpace.RANKING_SKIM_12_ADMOB_ADAPTIVE							,			AdInfoPlace.RANKING																),
	RANKING_SKIM_MIDDLE13													(12, LogParam.AreaPlace.RANKING_SKIM_13										,null																					,NSAdSpace.RANKING_SKIM_13_NATIVE_TABOOLA								,NSAdSpace.RANKING_SKIM_13_NATIVE_TABOOLA_DIRECT_SOLD									,NSAdSpace.RANKING_SKIM_13_NATIVE_TABOOLA_CAROUSEL						,NSAdSpace.RANKING_SKIM_13_NATIVE_NSADNW										,NSAdSpace.RANKING_SKIM_13_NATIVE_NSADNW_CAROUSEL								,NSAdSpace.RANKING_SKIM_13_NATIVE_ADMOB_MEDIATION	,NSAdSpace.RANKING_SKIM_13_ADG						 ,NSAdSpace.RANKING_SKIM_13_ADMOB_BANNER									,NSAdSpace.RANKING_SKIM_13_ADMOB_RECTANGLE							,NSAdSpace.RANKING_SKIM_13_ADMOB_ADAPTIVE							,			AdInfoPlace.RANKING																),
	RANKING_SKIM_MIDDLE14													(13, LogParam.AreaPlace.RANKING_SKIM_14										,null																					,NSAdSpace.RANKING_SKIM_14_NATIVE_TABOOLA								,NSAdSpace.RANKING_SKIM_14_NATIVE_TABOOLA_DIRECT_SOLD									,NSAdSpace.RANKING_SKIM_14_NATIVE_TABOOLA_CAROUSEL						,NSAdSpace.RANKING_SKIM_14_NATIVE_NSADNW										,NSAdSpace.RANKING_SKIM_14_NATIVE_NSADNW_CAROUSEL								,NSAdSpace.RANKING_SKIM_14_NATIVE_ADMOB_MEDIATION	,NSAdSpace.RANKING_SKIM_14_ADG						 ,NSAdSpace.RANKING_SKIM_14_ADMOB_BANNER									,NSAdSpace.RANKING_SKIM_14_ADMOB_RECTANGLE							,NSAdSpace.RANKING_SKIM_14_ADMOB_ADAPTIVE							,			AdInfoPlace.RANKING																),
	RANKING_SKIM_MIDDLE15													(14, LogParam.AreaPlace.RANKING_SKIM_15										,null																					,NSAdSpace.RANKING_SKIM_15_NATIVE_TABOOLA								,NSAdSpace.RANKING_SKIM_15_NATIVE_TABOOLA_DIRECT_SOLD									,NSAdSpace.RANKING_SKIM_15_NATIVE_TABOOLA_CAROUSEL						,NSAdSpace.RANKING_SKIM_15_NATIVE_NSADNW										,NSAdSpace.RANKING_SKIM_15_NATIVE_NSADNW_CAROUSEL								,NSAdSpace.RANKING_SKIM_15_NATIVE_ADMOB_MEDIATION	,NSAdSpace.RANKING_SKIM_15_ADG						 ,NSAdSpace.RANKING_SKIM_15_ADMOB_BANNER									,NSAdSpace.RANKING_SKIM_15_ADMOB_RECTANGLE							,NSAdSpace.RANKING_SKIM_15_ADMOB_ADAPTIVE							,			AdInfoPlace.RANKING																),
	RANKING_SKIM_MIDDLE16													(15, LogParam.AreaPlace.RANKING_SKIM_16										,null																					,NSAdSpace.RANKING_SKIM_16_NATIVE_TABOOLA								,NSAdSpace.RANKING_SKIM_16_NATIVE_TABOOLA_DIRECT_SOLD									,NSAdSpace.RANKING_SKIM_16_NATIVE_TABOOLA_CAROUSEL						,NSAdSpace.RANKING_SKIM_16_NATIVE_NSADNW										,NSAdSpace.RANKING_SKIM_16_NATIVE_NSADNW_CAROUSEL								,NSAdSpace.RANKING_SKIM_16_NATIVE_ADMOB_MEDIATION	,NSAdSpace.RANKING_SKIM_16_ADG						 ,NSAdSpace.RANKING_SKIM_16_ADMOB_BANNER									,NSAdSpace.RANKING_SKIM_16_ADMOB_RECTANGLE							,NSAdSpace.RANKING_SKIM_16_ADMOB_ADAPTIVE							,			AdInfoPlace.RANKING																),
	RANKING_SKIM_MIDDLE17													(16, LogParam.AreaPlace.RANKING_SKIM_17										,null																					,NSAdSpace.RANKING_SKIM_17_NATIVE_TABOOLA								,NSAdSpace.RANKING_SKIM_17_NATIVE_TABOOLA_DIRECT_SOLD									,NSAdSpace.RANKING_SKIM_17_NATIVE_TABOOLA_CAROUSEL						,NSAdSpace.RANKING_SKIM_17_NATIVE_NSADNW										,NSAdSpace.RANKING_SKIM_17_NATIVE_NSADNW_CAROUSEL								,NSAdSpace.RANKING_SKIM_17_NATIVE_ADMOB_MEDIATION	,NSAdSpace.RANKING_SKIM_17_ADG						 ,NSAdSpace.RANKING_SKIM_17_ADMOB_BANNER									,NSAdSpace.RANKING_SKIM_17_ADMOB_RECTANGLE							,NSAdSpace.RANKING_SKIM_17_ADMOB_ADAPTIVE							,			AdInfoPlace.RANKING																),
	RANKING_SKIM_MIDDLE18													(17, LogParam.AreaPlace.RANKING_SKIM_18										,null																					,NSAdSpace.RANKING_SKIM_18_NATIVE_TABOOLA								,NSAdSpace.RANKING_SKIM_18_NATIVE_TABOOLA_DIRECT_SOLD									,NSAdSpace.RANKING_SKIM_18_NATIVE_TABOOLA_CAROUSEL						,NSAdSpace.RANKING_SKIM_18_NATIVE_NSADNW										,NSAdSpace.RANKING_SKIM_18_NATIVE_NSADNW_CAROUSEL								,NSAdSpace.RANKING_SKIM_18_NATIVE_ADMOB_MEDIATION	,NSAdSpace.RANKING_SKIM_18_ADG						 ,NSAdSpace.RANKING_SKIM_18_ADMOB_BANNER									,NSAdSpace.RANKING_SKIM_18_ADMOB_RECTANGLE							,NSAdSpace.RANKING_SKIM_18_ADMOB_ADAPTIVE							,			AdInfoPlace.RANKING																),
	RANKING_SKIM_MIDDLE19													(18, LogParam.AreaPlace.RANKING_SKIM_19										,null																					,NSAdSpace.RANKING_SKIM_19_NATIVE_TABOOLA								,NSAdSpace.RANKING_SKIM_19_NATIVE_TABOOLA_DIRECT_SOLD									,NSAdSpace.RANKING_SKIM_19_NATIVE_TABOOLA_CAROUSEL						,NSAdSpace.RANKING_SKIM_19_NATIVE_NSADNW										,NSAdSpace.RANKING_SKIM_19_NATIVE_NSADNW_CAROUSEL								,NSAdSpace.RANKING_SKIM_19_NATIVE_ADMOB_MEDIATION	,NSAdSpace.RANKING_SKIM_19_ADG						 ,NSAdSpace.RANKING_SKIM_19_ADMOB_BANNER									,NSAdSpace.RANKING_SKIM_19_ADMOB_RECTANGLE							,NSAdSpace.RANKING_SKIM_19_ADMOB_ADAPTIVE							,			AdInfoPlace.RANKING																),
	/**
	 * Position 19 is the highest rank in the index. This constant is also the fallback
	 * getRankingAdArea returns for any rank with no entry, such as 20 or -1. A move of 1 from here
	 * reaches READ_RECTANGLE_01, whose ranking flag is false, so that neighbor is UNKNOWN.
	 */
	RANKING_SKIM_MIDDLE20													(19, LogParam.AreaPlace.RANKING_SKIM_20										,null																					,NSAdSpace.RANKING_SKIM_20_NATIVE_TABOOLA								,NSAdSpace.RANKING_SKIM_20_NATIVE_TABOOLA_DIRECT_SOLD									,NSAdSpace.RANKING_SKIM_20_NATIVE_TABOOLA_CAROUSEL						,NSAdSpace.RANKING_SKIM_20_NATIVE_NSADNW										,NSAdSpace.RANKING_SKIM_20_NATIVE_NSADNW_CAROUSEL								,NSAdSpace.RANKING_SKIM_20_NATIVE_ADMOB_MEDIATION	,NSAdSpace.RANKING_SKIM_20_ADG						 ,NSAdSpace.RANKING_SKIM_20_ADMOB_BANNER									,NSAdSpace.RANKING_SKIM_20_ADMOB_RECTANGLE							,NSAdSpace.RANKING_SKIM_20_ADMOB_ADAPTIVE							,			AdInfoPlace.RANKING																),

	/**
	 * Read rows pass eight values to the read constructor. Their first space is stored as the nsad
	 * space, followed by admob mediation, adgen, banner, rectangle and adaptive. The read
	 * constructor forces the CSX, taboola, direct sold and both carousel spaces to null. This row
	 * is one of the three in getReadPreloadAdAreaList.
	 */
	READ_RECTANGLE_01														(LogParam.AreaPlace.READ_RECTANGLE_AREA_01									,NSAdSpace.READ_RECTANGLE_NSADNW_01										,NSAdSpace.READ_RECTANGLE_ADMOB_MEDIATION_01							,NSAdSpace.READ_RECTANGLE_ADG_01												,NSAdSpace.READ_RECTANGLE_ADMOB_BANNER_01									,NSAdSpace.READ_RECTANGLE_ADMOB_RECTANGLE_01							,NSAdSpace.READ_RECTANGLE_ADMOB_ADAPTIVE_01							,			AdInfoPlace.RECTANGLE01																),
	READ_RECTANGLE_02														(LogParam.AreaPlace.READ_RECTANGLE_AREA_02									,NSAdSpace.READ_RECTANGLE_NSADNW_02										,NSAdSpace.READ_RECTANGLE_ADMOB_MEDIATION_02							,NSAdSpace.READ_RECTANGLE_ADG_02												,NSAdSpace.READ_RECTANGLE_ADMOB_BANNER_02									,NSAdSpace.READ_RECTANGLE_ADMOB_RECTANGLE_02							,NSAdSpace.READ_RECTANGLE_ADMOB_ADAPTIVE_02							,			AdInfoPlace.RECTANGLE02																),
	READ_RECTANGLE_03														(LogParam.AreaPlace.READ_RECTANGLE_AREA_03									,NSAdSpace.READ_RECTANGLE_NSADNW_03										,NSAdSpace.READ_RECTANGLE_ADMOB_MEDIATION_03							,NSAdSpace.READ_RECTANGLE_ADG_03												,NSAdSpace.READ_RECTANGLE_ADMOB_BANNER_03									,NSAdSpace.READ_RECTANGLE_ADMOB_RECTANGLE_03							,NSAdSpace.READ_RECTANGLE_ADMOB_ADAPTIVE_03							,			AdInfoPlace.RECTANGLE03																),
	READ_RECTANGLE_04														(LogParam.AreaPlace.READ_RECTANGLE_AREA_04									,NSAdSpace.READ_RECTANGLE_NSADNW_04										,NSAdSpace.READ_RECTANGLE_ADMOB_MEDIATION_04							,NSAdSpace.READ_RECTANGLE_ADG_04												,NSAdSpace.READ_RECTANGLE_ADMOB_BANNER_04									,NSAdSpace.READ_RECTANGLE_ADMOB_RECTANGLE_04							,NSAdSpace.READ_RECTANGLE_ADMOB_ADAPTIVE_04							,			AdInfoPlace.RECTANGLE04																),
	READ_RECTANGLE_05														(LogParam.AreaPlace.READ_RECTANGLE_AREA_05									,NSAdSpace.READ_RECTANGLE_NSADNW_05										,NSAdSpace.READ_RECTANGLE_ADMOB_MEDIATION_05							,NSAdSpace.READ_RECTANGLE_ADG_05												,NSAdSpace.READ_RECTANGLE_ADMOB_BANNER_05									,NSAdSpace.READ_RECTANGLE_ADMOB_RECTANGLE_05							,NSAdSpace.READ_RECTANGLE_ADMOB_ADAPTIVE_05							,			AdInfoPlace.RECTANGLE05																),
	/**
	 * Text, related and same-category rows pass null for banner, rectangle and adaptive, so
	 * getAdMobBannerAdSpace and its two sibling getters return null for them. READ_TEXT is the
	 * first entry of getReadPreloadAdAreaList.
	 */
	READ_TEXT																(LogParam.AreaPlace.READ_TEXT_AREA_01										,NSAdSpace.READ_TEXT_NSADNW_01											,NSAdSpace.READ_TEXT_ADMOB_MEDIATION_01									,NSAdSpace.READ_TEXT_ADG_01														,null																										,null																									,null																								,			AdInfoPlace.TEXT01																),
	/**
	 * getRelatedAdArea maps id 0 to this row, 1 to READ_RELATED_02 and 2 to READ_RELATED_03.
	 */
	READ_RELATED_01															(LogParam.AreaPlace.READ_RELATED_AREA_01									,NSAdSpace.READ_RELATED_NSADNW_01										,NSAdSpace.READ_RELATED_ADMOB_MEDIATION_01							,NSAdSpace.READ_RELATED_ADG_01												,null																										,null																									,null																								,			AdInfoPlace.RELATED01																),
	READ_RELATED_02															(LogParam.AreaPlace.READ_RELATED_AREA_02									,NSAdSpace.READ_RELATED_NSADNW_02										,NSAdSpace.READ_RELATED_ADMOB_MEDIATION_02							,NSAdSpace.READ_RELATED_ADG_02												,null																										,null																									,null																								,			AdInfoPlace.RELATED02																),
	READ_RELATED_03															(LogParam.AreaPlace.READ_RELATED_AREA_03									,NSAdSpace.READ_RELATED_NSADNW_03										,NSAdSpace.READ_RELATED_ADMOB_MEDIATION_03							,NSAdSpace.READ_RELATED_ADG_03												,null																										,null																									,null																								,			AdInfoPlace.RELATED03																),
	/**
	 * This row goes through the read constructor, so NSAdSpace.READ_TABOOLA is stored as the nsad
	 * space. getAdSpace for NSADNW returns it, while getTaboolaAdSpace and getAdSpace for TABOOLA
	 * return null. Its AdInfoPlace is UNKNOWN, so whether it counts as read for getReadAdAreaList
	 * and getNeighborAdArea depends on what that place's info name reports.
	 */
	READ_TABOOLA															(LogParam.AreaPlace.READ_TABOOLA_AREA										,NSAdSpace.READ_TABOOLA													,null																									,null																					,null																										,null																									,null																								,			AdInfoPlace.UNKNOWN																),
	/**
	 * getInArticleAdArea returns the six in-article rows for ids 0 to 5, in declaration order.
	 * READ_IN_ARTICLE_01 is also one of the three read preload areas.
	 */
	READ_IN_ARTICLE_01														(LogParam.AreaPlace.READ_IN_ARTICLE_01										,NSAdSpace.READ_IN_ARTICLE_NSADNW_01									,NSAdSpace.READ_IN_ARTICLE_ADMOB_MEDIATION_01							,NSAdSpace.READ_IN_ARTICLE_ADG_01												,NSAdSpace.READ_IN_ARTICLE_ADMOB_BANNER_01								,NSAdSpace.READ_IN_ARTICLE_ADMOB_RECTANGLE_01							,NSAdSpace.READ_IN_ARTICLE_ADMOB_ADAPTIVE_01							,			AdInfoPlace.IN_ARTICLE01																),
	READ_IN_ARTICLE_02														(LogParam.AreaPlace.READ_IN_ARTICLE_02										,NSAdSpace.READ_IN_ARTICLE_NSADNW_02									,NSAdSpace.READ_IN_ARTICLE_ADMOB_MEDIATION_02							,NSAdSpace.READ_IN_ARTICLE_ADG_02												,NSAdSpace.READ_IN_ARTICLE_ADMOB_BANNER_02								,NSAdSpace.READ_IN_ARTICLE_ADMOB_RECTANGLE_02							,NSAdSpace.READ_IN_ARTICLE_ADMOB_ADAPTIVE_02							,			AdInfoPlace.IN_ARTICLE02																),
	READ_IN_ARTICLE_03														(LogParam.AreaPlace.READ_IN_ARTICLE_03										,NSAdSpace.READ_IN_ARTICLE_NSADNW_03									,NSAdSpace.READ_IN_ARTICLE_ADMOB_MEDIATION_03							,NSAdSpace.READ_IN_ARTICLE_ADG_03												,NSAdSpace.READ_IN_ARTICLE_ADMOB_BANNER_03								,NSAdSpace.READ_IN_ARTICLE_ADMOB_RECTANGLE_03							,NSAdSpace.READ_IN_ARTICLE_ADMOB_ADAPTIVE_03							,			AdInfoPlace.IN_ARTICLE03																),
	READ_IN_ARTICLE_04														(LogParam.AreaPlace.READ_IN_ARTICLE_04										,NSAdSpace.READ_IN_ARTICLE_NSADNW_04									,NSAdSpace.READ_IN_ARTICLE_ADMOB_MEDIATION_04							,NSAdSpace.READ_IN_ARTICLE_ADG_04												,NSAdSpace.READ_IN_ARTICLE_ADMOB_BANNER_04								,NSAdSpace.READ_IN_ARTICLE_ADMOB_RECTANGLE_04							,NSAdSpace.READ_IN_ARTICLE_ADMOB_ADAPTIVE_04							,			AdInfoPlace.IN_ARTICLE04																),
	READ_IN_ARTICLE_05														(LogParam.AreaPlace.READ_IN_ARTICLE_05										,NSAdSpace.READ_IN_ARTICLE_NSADNW_05									,NSAdSpace.READ_IN_ARTICLE_ADMOB_MEDIATION_05							,NSAdSpace.READ_IN_ARTICLE_ADG_05												,NSAdSpace.READ_IN_ARTICLE_ADMOB_BANNER_05								,NSAdSpace.READ_IN_ARTICLE_ADMOB_RECTANGLE_05							,NSAdSpace.READ_IN_ARTICLE_ADMOB_ADAPTIVE_05							,			AdInfoPlace.IN_ARTICLE05																),
	READ_IN_ARTICLE_06														(LogParam.AreaPlace.READ_IN_ARTICLE_06										,NSAdSpace.READ_IN_ARTICLE_NSADNW_06									,NSAdSpace.READ_IN_ARTICLE_ADMOB_MEDIATION_06							,NSAdSpace.READ_IN_ARTICLE_ADG_06												,NSAdSpace.READ_IN_ARTICLE_ADMOB_BANNER_06								,NSAdSpace.READ_IN_ARTICLE_ADMOB_RECTANGLE_06							,NSAdSpace.READ_IN_ARTICLE_ADMOB_ADAPTIVE_06							,			AdInfoPlace.IN_ARTICLE06																),
	/**
	 * No id-based lookup in this enum returns this row. Callers use it by name or receive it from
	 * getReadAdAreaList when its info place reports read.
	 */
	READ_BELOW_ARTICLE														(LogParam.AreaPlace.READ_BELOW_ARTICLE_01									,NSAdSpace.READ_BELOW_ARTICLE_NSADNW_01									,NSAdSpace.READ_BELOW_ARTICLE_ADMOB_MEDIATION_01						,NSAdSpace.READ_BELOW_ARTICLE_ADG_01											,NSAdSpace.READ_BELOW_ARTICLE_ADMOB_BANNER_01								,NSAdSpace.READ_BELOW_ARTICLE_ADMOB_RECTANGLE_01						,NSAdSpace.READ_BELOW_ARTICLE_ADMOB_ADAPTIVE_01							,			AdInfoPlace.BELOW_ARTICLE01																),
	/**
	 * getSameCategoryAdArea maps ids 0, 1 and 2 to these three rows, in order.
	 */
	READ_SAME_CATEGORY_01													(LogParam.AreaPlace.READ_SAME_CATEGORY_AREA_01								,NSAdSpace.READ_SAME_CATEGORY_NSADNW_01									,NSAdSpace.READ_SAME_CATEGORY_ADMOB_MEDIATION_01						,NSAdSpace.READ_SAME_CATEGORY_ADG_01											,null																										,null																									,null																								,			AdInfoPlace.SAME_CATEGORY01																),
	READ_SAME_CATEGORY_02													(LogParam.AreaPlace.READ_SAME_CATEGORY_AREA_02								,NSAdSpace.READ_SAME_CATEGORY_NSADNW_02									,NSAdSpace.READ_SAME_CATEGORY_ADMOB_MEDIATION_02						,NSAdSpace.READ_SAME_CATEGORY_ADG_02											,null																										,null																									,null																								,			AdInfoPlace.SAME_CATEGORY02																),
	READ_SAME_CATEGORY_03													(LogParam.AreaPlace.READ_SAME_CATEGORY_AREA_03								,NSAdSpace.READ_SAME_CATEGORY_NSADNW_03									,NSAdSpace.READ_SAME_CATEGORY_ADMOB_MEDIATION_03						,NSAdSpace.READ_SAME_CATEGORY_ADG_03											,null																										,null																									,null																								,			AdInfoPlace.SAME_CATEGORY03																),

	/**
	 * Menu rows use the ten-argument constructor: a CSX space, five nulls for taboola, direct
	 * sold, nsad, admob and adgen, then the info place, a polling flag and a dimension resource.
	 * Both menu rows pass false for polling, so they are the only areas where isAdPollingEnabled
	 * is false and getAspectRatioRes is not -1.
	 */
	MENU_01																	(LogParam.AreaPlace.MENU_01													,NSAdSpace.MENU_CSX_01													,null																					,null																					,null																					,null																		,null																							,AdInfoPlace.MENU_01																,false										,R.dimen.menu_small_info_aspect_ratio		),
	/**
	 * Differs from MENU_01 only in its log and info places, its CSX space and its aspect
	 * dimension. As the last constant (ordinal 82), any positive move from here in
	 * getNeighborAdArea goes past the end and yields UNKNOWN.
	 */
	MENU_02																	(LogParam.AreaPlace.MENU_02													,NSAdSpace.MENU_CSX_02													,null																					,null																					,null																					,null																		,null																							,AdInfoPlace.MENU_02																,false										,R.dimen.menu_big_info_aspect_ratio		);

	/**
	 * Return neighbor area
	 *
	 * @return neighbor area as result of move +/- points if exist (same category is needed)
	 *         return UNKNOWN if no exist.
	 */
	public AdArea getNeighborAdArea (final int move) {
		// check neighbor item that is exist in this Enum
		int neighbor = this.ordinal() + move;
		// Rejects targets outside the declaration range. MENU_02 (ordinal 82) with move 1 gives
		// 83, which equals values().length, and UNKNOWN (ordinal 0) with move -1 gives -1. A move
		// large enough to overflow int wraps to a negative sum and is caught by the same test.
		if (neighbor < 0 || neighbor >= values().length) {
			return UNKNOWN;
		}

		// compare similar function
		final AdArea areaNeighbor = values()[neighbor];
		// Ranking and non-ranking areas never pair up. RANKING_SKIM_MIDDLE01 (ordinal 41) with
		// move -1 would reach SEARCH_RESULT_03, whose flag is false, so UNKNOWN is returned.
		if (mIsRanking != areaNeighbor.mIsRanking) {
			return UNKNOWN;
		}
		// Areas on opposite sides of the skim check are not neighbors. Each area's answer comes
		// from its AdInfoPlace info name, so changing the info place of a row can change neighbor
		// results without touching this method.
		if (isSkim() != areaNeighbor.isSkim()) {
			return UNKNOWN;
		}

		// limited search category
		if (isRead() || areaNeighbor.isRead()) {
			// Read areas are excluded in both directions, whether this area or the target reports
			// isRead. So a read area never has a neighbor, and a move of 0 on a read area gives
			// UNKNOWN rather than the area itself.
			return UNKNOWN;
		}

		// Only the target index is checked, not the entries in between: SKIM_MIDDLE01 with move 2
		// returns SKIM_MIDDLE03 directly when both pass the tests above. A move of 0 on a non-read
		// area returns the area itself. Each values() call builds a new array, so a successful
		// call makes three copies.
		return values()[neighbor];
	}
	@NonNull
	private final LogParam.AreaPlace									mAreaPlace;
	/**
	 * Null for read rows, which the read constructor forces, and for ranking and search rows,
	 * which pass null. For UNKNOWN it holds NSAdSpace.UNKNOWN, so getCsxAdSpace on UNKNOWN returns
	 * that value rather than null.
	 */
	private final NSAdSpace												mCsxAdSpace;
	/**
	 * Space that getAdSpace returns for NSADNW. For read rows it is the first space argument,
	 * which is how READ_TABOOLA's only space ends up in this field.
	 */
	private final NSAdSpace 											mNsadAdSpace;
	/**
	 * Space for ADMOB_MEDIATION, taken from the admAdSpace or admobAdSpace parameter depending on
	 * the constructor. Both menu rows pass null.
	 */
	private final NSAdSpace 											mAdmobAdSpace;
	/**
	 * getAdSpace has no case that returns this field, so it is reachable only through
	 * getAdgenAdSpace.
	 */
	private final NSAdSpace                                             mAdgenAdSpace;
	/**
	 * The three taboola-family spaces are null for every read row, because the read constructor
	 * assigns null to all of them. They are also null for both menu rows, which pass null for the
	 * first two, while the menu constructor sets the carousel to null itself.
	 */
	private final NSAdSpace								                mTaboolaAdSpace;
	/**
	 * Returned for TABOOLA_DIRECT_SOLD. Search rows pass null here even though they set the plain
	 * taboola space.
	 */
	private final NSAdSpace								                mTaboolaDirectAdSpace;
	private final NSAdSpace								                mTaboolaCarouselAdSpace;
	/**
	 * Drives isSkim and isRead through its info name, so it decides skim and read membership for
	 * getNeighborAdArea and getReadAdAreaList. Every constant passes a non-null place, with
	 * UNKNOWN used for the UNKNOWN and READ_TABOOLA rows.
	 */
	@NonNull
	private final AdInfoPlace											mAdInfoPlace;
	/**
	 * Zero-based rank for rows built by the ranking constructor, and -1 for every other row. The
	 * static block indexes only values of 0 or more, so -1 keeps non-ranking areas out of
	 * getRankingAdArea.
	 */
	private final int													mAdPosition;
	/**
	 * Space for NSADNW_CAROUSEL. The read and menu constructors force it to null, so only skim
	 * rows with carousel columns and ranking rows carry one.
	 */
	private final NSAdSpace                                             mNsadCarouselAdSpace;
	/**
	 * The banner, rectangle and adaptive spaces have no case in getAdSpace and are read only
	 * through their own getters. The menu constructor sets all three to null.
	 */
	private final NSAdSpace                                             mAdmobBannerAdSpace;
	private final NSAdSpace                                             mAdmobRectangleAdSpace;
	private final NSAdSpace                                             mAdmobAdaptiveAdSpace;
	/**
	 * True only for areas built by the ranking constructor, which are the twenty
	 * RANKING_SKIM_MIDDLE rows. getNeighborAdArea requires this flag to match between an area and
	 * its neighbor.
	 */
	private final boolean												mIsRanking;
	/**
	 * The normal, ranking and read constructors set this to true. Only the menu constructor takes
	 * it from its argument, and both menu rows pass false.
	 */
	private final boolean												mAdPollingEnabled;
	/**
	 * -1 stands for no dimension resource. Only the menu constructor stores a real id, taken from
	 * MENU_01's and MENU_02's R.dimen arguments.
	 */
	@DimenRes
	private final int										mViewAdAspectResourceId;

	/**
	 * Index from rank to area, filled once in the static block. SparseArray keys are plain ints,
	 * so lookups by rank do not box the key.
	 */
	private static final SparseArray<AdArea> areaByAdPosition;

	static {
		// Enum constants are initialized first, in declaration order, so every area's mAdPosition
		// is already set when this block runs. Constructors cannot use this map, because it is
		// still null while they run.
		areaByAdPosition = new SparseArray<>();
		for (AdArea area : values()) {
			// Skips the -1 of non-ranking areas. If two areas ever shared a position, put would
			// overwrite the first, so the later constant would win.
			if (0 <= area.mAdPosition) {
				areaByAdPosition.put(area.mAdPosition, area);
			}
		}
	}

	// for normal ad banner
	AdArea(@NonNull LogParam.AreaPlace areaPlace, NSAdSpace csxAdSpace, NSAdSpace taboolaAdSpace, NSAdSpace taboolaDirectAdSpace, NSAdSpace taboolaCarouselAdSpace, NSAdSpace nsadAdSpace, NSAdSpace nsadCarouselAdSpace, NSAdSpace admAdSpace, NSAdSpace adgenAdSpace, NSAdSpace admobBannerAdSpace, NSAdSpace admobRectangleAdSpace, NSAdSpace admobAdaptiveAdSpace, @NonNull AdInfoPlace adInfoPlace) {
		// Normal rows take every service space from the arguments as given. A null means the
		// service has no space in this area, and getAdSpace passes that null through for listed
		// service types.
		mCsxAdSpace = csxAdSpace;
		mAdmobAdSpace = admAdSpace;
		mNsadAdSpace = nsadAdSpace;
		mNsadCarouselAdSpace = nsadCarouselAdSpace;
		mTaboolaAdSpace = taboolaAdSpace;
		mTaboolaDirectAdSpace = taboolaDirectAdSpace;
		mTaboolaCarouselAdSpace = taboolaCarouselAdSpace;
		mAdgenAdSpace = adgenAdSpace;
		mAdmobBannerAdSpace = admobBannerAdSpace;
		mAdmobRectangleAdSpace = admobRectangleAdSpace;
		mAdmobAdaptiveAdSpace = admobAdaptiveAdSpace;

		// Marks the area as unindexed: -1 keeps it out of areaByAdPosition. The flags set below
		// make it non-ranking, polled and without an aspect resource.
		mAdPosition = -1;	// unknown
		mIsRanking = false;
		mAreaPlace = areaPlace;
		mAdInfoPlace = adInfoPlace;
		mAdPollingEnabled = true;
		mViewAdAspectResourceId = -1;
	}

	// for special ad banner
	AdArea(int adPosition, @NonNull LogParam.AreaPlace areaPlace, NSAdSpace csxAdSpace, NSAdSpace taboolaAdSpace, NSAdSpace taboolaDirectAdSpace, NSAdSpace taboolaCarouselAdSpace, NSAdSpace nsadAdSpace, NSAdSpace nsadCarouselAdSpace,
		  NSAdSpace admAdSpace, NSAdSpace adgenAdSpace, NSAdSpace admobBannerAdSpace, NSAdSpace admobRectangleAdSpace, NSAdSpace admobAdaptiveAdSpace,
		  @NonNull AdInfoPlace adInfoPlace) {
		// Assigns the same spaces as the normal constructor. Only the position and the ranking
		// flag set below differ.
		mCsxAdSpace = csxAdSpace;
		mAdmobAdSpace = admAdSpace;
		mNsadAdSpace = nsadAdSpace;
		mTaboolaAdSpace = taboolaAdSpace;
		mTaboolaDirectAdSpace = taboolaDirectAdSpace;
		mTaboolaCarouselAdSpace = taboolaCarouselAdSpace;
		mNsadCarouselAdSpace = nsadCarouselAdSpace;
		mAdgenAdSpace = adgenAdSpace;
		mAdmobBannerAdSpace = admobBannerAdSpace;
		mAdmobRectangleAdSpace = admobRectangleAdSpace;
		mAdmobAdaptiveAdSpace = admobAdaptiveAdSpace;

		// The position becomes the key getRankingAdArea looks up, and mIsRanking true keeps
		// getNeighborAdArea from pairing these rows with non-ranking ones.
		mAdPosition = adPosition;
		mIsRanking = true;
		mAreaPlace = areaPlace;
		mAdInfoPlace = adInfoPlace;
		mAdPollingEnabled = true;
		mViewAdAspectResourceId = -1;
	}

	// for Read
	AdArea(@NonNull LogParam.AreaPlace areaPlace, NSAdSpace nsAdSpace, NSAdSpace admAdSpace, NSAdSpace adgenAdSpace, NSAdSpace admobBannerAdSpace, NSAdSpace admobRectangleAdSpace, NSAdSpace admobAdaptiveAdSpace
			, @NonNull AdInfoPlace adInfoPlace) {
		// Read rows take from the arguments only the nsad, admob mediation and adgen spaces and
		// the three admob format spaces.
		mAreaPlace = areaPlace;
		mAdmobAdSpace = admAdSpace;
		mNsadAdSpace = nsAdSpace;
		mAdgenAdSpace = adgenAdSpace;
		mAdmobBannerAdSpace = admobBannerAdSpace;
		mAdmobRectangleAdSpace = admobRectangleAdSpace;
		mAdmobAdaptiveAdSpace = admobAdaptiveAdSpace;
		mAdInfoPlace = adInfoPlace;

		// Everything not passed is fixed here: no position, not ranking, polled and no aspect
		// resource. The CSX, taboola, direct sold and carousel spaces are set to null, so
		// getAdSpace returns null for those services on every read row.
		mAdPosition = -1;
		mIsRanking = false;
		mCsxAdSpace = null;
		mTaboolaAdSpace = null;
		mTaboolaDirectAdSpace = null;
		mAdPollingEnabled = true;
		mViewAdAspectResourceId = -1;
		mTaboolaCarouselAdSpace = null;
		mNsadCarouselAdSpace = null;
	}

	// for Menu
	AdArea(@NonNull LogParam.AreaPlace areaPlace, NSAdSpace csxAdSpace, NSAdSpace taboolaAdSpace, NSAdSpace taboolaDirectAdSpace, NSAdSpace nsadAdSpace, NSAdSpace admobAdSpace, NSAdSpace adgenAdSpace, @NonNull AdInfoPlace adInfoPlace, boolean adPollingEnabled, final int viewAdAspectResourceId) {
		// Menu rows take the CSX, taboola, direct sold, nsad, admob and adgen spaces from the
		// arguments, plus their polling flag and aspect resource.
		mCsxAdSpace = csxAdSpace;
		mAdmobAdSpace = admobAdSpace;
		mNsadAdSpace = nsadAdSpace;
		mAdgenAdSpace = adgenAdSpace;
		mTaboolaAdSpace = taboolaAdSpace;
		// The banner, rectangle and adaptive spaces are not parameters of this constructor, so
		// they stay null. The two carousel spaces are also set to null further down.
		mAdmobBannerAdSpace = null;
		mAdmobRectangleAdSpace = null;
		mAdmobAdaptiveAdSpace = null;
		mTaboolaDirectAdSpace = taboolaDirectAdSpace;

		mAdPosition = -1;
		mIsRanking = false;
		mAreaPlace = areaPlace;
		mAdInfoPlace = adInfoPlace;
		// This is the only constructor that lets a constant turn polling off or supply an aspect
		// dimension. Any other row gets true and -1.
		mAdPollingEnabled = adPollingEnabled;
		mViewAdAspectResourceId = viewAdAspectResourceId;
		mTaboolaCarouselAdSpace = null;
		mNsadCarouselAdSpace = null;
	}

	/**
	 * Returns null for rows that pass or force null, and NSAdSpace.UNKNOWN for the UNKNOWN
	 * constant.
	 */
	public NSAdSpace getCsxAdSpace() {
		return mCsxAdSpace;
	}

	/**
	 * Returns the space stored from the nsad argument. For read rows that is the first space
	 * argument, including READ_TABOOLA's.
	 */
	public NSAdSpace getAdNsadAdSpace() {
		return mNsadAdSpace;
	}

	public NSAdSpace getAdMobAdSpace() {
		return mAdmobAdSpace;
	}

	/**
	 * The only way to reach the adgen space, because getAdSpace has no case for it.
	 */
	public NSAdSpace getAdgenAdSpace() {
		return mAdgenAdSpace;
	}

	/**
	 * A listed service type maps to its field getter and may return null when the area has no
	 * space for that service. For example, READ_RECTANGLE_01 gives READ_RECTANGLE_NSADNW_01 for
	 * NSADNW but null for CSX. Switching on a null adService throws NullPointerException.
	 */
	public NSAdSpace getAdSpace(AdServiceType adService) {
		switch (adService) {
			case CSX:					return getCsxAdSpace();
			case NSADNW:				return getAdNsadAdSpace();
			case ADMOB_MEDIATION:		return getAdMobAdSpace();
			case TABOOLA:				return getTaboolaAdSpace();
			case TABOOLA_DIRECT_SOLD:	return getTaboolaDirectAdSpace();
			case TABOOLA_CAROUSEL:      return getTaboolaCarouselAdSpace();
			case NSADNW_CAROUSEL:		return getNsadCarouselAdSpace();
			// Any type without a case gets NSAdSpace.UNKNOWN, while a listed case gives null when
			// its field is unset. A caller testing for a missing space must handle both results.
			// The adgen, banner, rectangle and adaptive spaces are never returned from this
			// switch.
			default:					return NSAdSpace.UNKNOWN;
		}
	}

	public NSAdSpace getTaboolaAdSpace() {
		return mTaboolaAdSpace;
	}

	/**
	 * Null for menu rows, for search, text, related and same-category rows, and for the top
	 * banners.
	 */
	public NSAdSpace getAdMobBannerAdSpace() {
		return mAdmobBannerAdSpace;
	}

	public NSAdSpace getAdMobRectangleAdSpace() {
		return mAdmobRectangleAdSpace;
	}

	public NSAdSpace getAdMobAdaptiveAdSpace() {
		return mAdmobAdaptiveAdSpace;
	}

	/**
	 * Null for read rows, menu rows, search rows, ranking-free top banners and UNKNOWN. Only skim
	 * middle rows and ranking rows pass a value.
	 */
	public NSAdSpace getTaboolaDirectAdSpace() {
		return mTaboolaDirectAdSpace;
	}

	public NSAdSpace getTaboolaCarouselAdSpace() {
		return mTaboolaCarouselAdSpace;
	}

	/**
	 * Forced to null by the read and menu constructors. Skim middle and ranking rows pass a value.
	 */
	public NSAdSpace getNsadCarouselAdSpace() {
		return mNsadCarouselAdSpace;
	}

	/**
	 * Compares identity against the two top constants. No other area counts as a banner, whatever
	 * spaces it holds.
	 */
	public boolean isBannerAd() {
		return ((SKIM_TOP01 == this) || (SKIM_TOP02 == this));
	}

	public LogParam.AreaPlace getAreaPlace() {
		return mAreaPlace;
	}

	/**
	 * Never null, because every constant passes a non-null place. isSkim and isRead depend on this
	 * value.
	 */
	public AdInfoPlace getAdInfoPlace() {
		return mAdInfoPlace;
	}

	/**
	 * Delegates to the info name of mAdInfoPlace. All ranking rows share AdInfoPlace.RANKING and
	 * so give the same answer, and the answer does not come from the constant's name.
	 */
	public boolean isSkim() {
		return mAdInfoPlace.getAdInfoName().isSkim();
	}

	/**
	 * Also delegates to the info name. getReadAdAreaList and the read exclusion in
	 * getNeighborAdArea both rest on it, so a row counts as read only if its info place says so.
	 */
	public boolean isRead() {
		return mAdInfoPlace.getAdInfoName().isRead();
	}

	/**
	 * Identity check against MENU_01 and MENU_02 only. It is independent of the polling flag and
	 * the aspect resource, although those are set only for these same two rows.
	 */
	public boolean isMenu() {
		return ((MENU_01 == this) || (MENU_02 == this));
	}

	/**
	 * False only for MENU_01 and MENU_02, which pass false to the menu constructor. Every other
	 * row gets true from its constructor.
	 */
	public boolean isAdPollingEnabled() {
		return mAdPollingEnabled;
	}

	@DimenRes
    public int getAspectRatioRes() {
		return mViewAdAspectResourceId;
	}

	/**
	 * Only SKIM_MIDDLE01 qualifies. Every other skim row returns false, even though their layout
	 * matches.
	 */
	public boolean isProfileTarget() {
		return (this == SKIM_MIDDLE01);
	}

	/**
	 * Looks up the zero-based rank in the index built by the static block. Rank 0 gives
	 * RANKING_SKIM_MIDDLE01 and rank 19 gives RANKING_SKIM_MIDDLE20.
	 */
	public static AdArea getRankingAdArea(int rank) {
		AdArea area = areaByAdPosition.get(rank);
		// A rank with no entry, such as 20, 100 or any negative number, falls back to
		// RANKING_SKIM_MIDDLE20 rather than UNKNOWN, so this method never returns null.
		if (area == null) {
			area = RANKING_SKIM_MIDDLE20;
		}
		return area;
	}

	/**
	 * Arrays.asList returns a fixed-size list, so adding or removing entries throws
	 * UnsupportedOperationException. Each call builds a new list holding the areas for ranks 0 and
	 * 1.
	 */
	public static List<AdArea> getRankingPreloadAdAreaList() {
		return Arrays.asList(
			RANKING_SKIM_MIDDLE01,
			RANKING_SKIM_MIDDLE02
		);
	}

	/**
	 * Also a fixed-size list built on each call, holding the first two skim middle areas in
	 * declaration order.
	 */
	public static List<AdArea> getSkimPreloadAdAreaList() {
		return Arrays.asList(
				SKIM_MIDDLE01,
				SKIM_MIDDLE02
		);
	}

	/**
	 * Scans every constant in declaration order and keeps those whose info place reports read. The
	 * list is new and mutable on each call, and it is empty if no info place reports read.
	 */
	public static List<AdArea> getReadAdAreaList() {
		List<AdArea> read_areas = new ArrayList<AdArea>();
		for (AdArea area : AdArea.values()) {
			if (area.isRead()) {
				read_areas.add(area);
			}
		}
		return read_areas;
	}

	/**
	 * A fixed-size list of the first text, rectangle and in-article read areas, in that order.
	 */
	public static List<AdArea> getReadPreloadAdAreaList() {
		return Arrays.asList(
				READ_TEXT,
				READ_RECTANGLE_01,
				READ_IN_ARTICLE_01
		);
	}

	/**
	 * Ids are zero-based: 0 gives READ_IN_ARTICLE_01 and 5 gives READ_IN_ARTICLE_06. Any other id,
	 * including 6 or -1, gives UNKNOWN rather than null.
	 */
	public static AdArea getInArticleAdArea(int area_id) {
		switch (area_id) {
			case 0: return READ_IN_ARTICLE_01;
			case 1: return READ_IN_ARTICLE_02;
			case 2: return READ_IN_ARTICLE_03;
			case 3: return READ_IN_ARTICLE_04;
			case 4: return READ_IN_ARTICLE_05;
			case 5: return READ_IN_ARTICLE_06;
			default: return UNKNOWN;
		}
	}

	/**
	 * Ids 0 to 2 map to the three related rows in order. Any other id gives UNKNOWN.
	 */
	public static AdArea getRelatedAdArea(int area_id) {
		switch (area_id) {
			case 0: return READ_RELATED_01;
			case 1: return READ_RELATED_02;
			case 2: return READ_RELATED_03;
			default: return UNKNOWN;
		}
	}

	/**
	 * Ids 0 to 2 map to the three same-category rows in order. Any other id, such as 3, gives
	 * UNKNOWN.
	 */
	public static AdArea getSameCategoryAdArea(int area_id) {
		switch (area_id) {
			case 0: return READ_SAME_CATEGORY_01;
			case 1: return READ_SAME_CATEGORY_02;
			case 2: return READ_SAME_CATEGORY_03;
			default: return UNKNOWN;
		}
	}
}
