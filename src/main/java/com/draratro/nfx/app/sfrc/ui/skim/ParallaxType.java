/*
 * Builds the parallax decoration for a skim layout slot. Each constant except NONE overrides
 * getParallaxObject to read pixel geometry from a ParallaxTarget: image bounds, slot top and
 * bottom for the given index, the target's size, and dimension resources. It fills in a picture,
 * shape, border, circle or text builder by assigning public fields such as index, scale, color and
 * point, then calls build(). Compound decorations nest built effects in ShapePair, which takes two
 * or three effects and can hold other pairs. Nothing is kept between calls, and NONE falls back to
 * the base method and yields null.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import android.graphics.Point;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;
import com.draratro.nfx.app.sfrc.ui.common.TextStyle;
import com.draratro.nfx.app.sfrc.ui.parallax.BorderBuilder;
import com.draratro.nfx.app.sfrc.ui.parallax.CircleBuilder;
import com.draratro.nfx.app.sfrc.ui.parallax.CircleEffect;
import com.draratro.nfx.app.sfrc.ui.parallax.Effect;
import com.draratro.nfx.app.sfrc.ui.parallax.PanelShape;
import com.draratro.nfx.app.sfrc.ui.parallax.PictureBuilder;
import com.draratro.nfx.app.sfrc.ui.parallax.PictureEffect;
import com.draratro.nfx.app.sfrc.ui.parallax.ShapeBuilder;
import com.draratro.nfx.app.sfrc.ui.parallax.ShapePair;
import com.draratro.nfx.app.sfrc.ui.parallax.TextBuilder;
import com.draratro.nfx.app.sfrc.util.ColorUtils;

/**
 * The index argument is passed on to target lookups such as getImageTop and getLayoutTop. In
 * several constants the value 2 switches to a separate set of dimension resources and a different
 * shape, so those constants build two layouts.
 */
public enum ParallaxType {

	/**
	 * Picture covering the target's image bounds for this index. The corners are given twice: as
	 * the PictureBuilder rectangle (left, top, right, bottom) and as a clockwise point array
	 * starting at top-left. PHN_CIRCLE_IMAGE and PHN_HIGH_SPEED_IMAGE repeat this geometry, adding
	 * the circle flag or a larger scale.
	 */
	COMMON_IMAGE {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			Point tl = new Point(target.getImageLeft(), target.getImageTop(index));
			Point tr = new Point(target.getImageRight(), target.getImageTop(index));
			Point br = new Point(target.getImageRight(), target.getImageBottom(index));
			Point bl = new Point(target.getImageLeft(), target.getImageBottom(index));
			PictureBuilder pb = new PictureBuilder(tl.x, tl.y, br.x, br.y);
			pb.index = index;
			pb.point = new Point[]{tl, tr, br, bl};
			pb.scale = 1.1f;
			return pb.build();
		}
	},
	
	/**
	 * Same rectangle, point array and scale as COMMON_IMAGE; only the circle flag is added. A
	 * change to the shared geometry has to be made in both constants to keep them matching.
	 */
	PHN_CIRCLE_IMAGE {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			Point tl = new Point(target.getImageLeft(), target.getImageTop(index));
			Point tr = new Point(target.getImageRight(), target.getImageTop(index));
			Point br = new Point(target.getImageRight(), target.getImageBottom(index));
			Point bl = new Point(target.getImageLeft(), target.getImageBottom(index));
			final PictureBuilder pb = new PictureBuilder(tl.x, tl.y, br.x, br.y);
			pb.index = index;
			pb.point = new Point[]{tl, tr, br, bl};
			pb.scale = 1.1f;
			pb.circle = true;
			return pb.build();
		}
	},
	
	/**
	 * Bounds come from the circle-image getters. Unlike getImageLeft and getImageRight, these take
	 * the index for the horizontal edges as well, so each indexed slot can place its circle at a
	 * different x.
	 */
	TAB_CIRCLE_IMAGE {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			Point tl = new Point(target.getCircleImageLeft(index), target.getCircleImageTop(index));
			Point tr = new Point(target.getCircleImageRight(index), target.getCircleImageTop(index));
			Point br = new Point(target.getCircleImageRight(index), target.getCircleImageBottom(index));
			Point bl = new Point(target.getCircleImageLeft(index), target.getCircleImageBottom(index));
			PictureBuilder pb = new PictureBuilder(tl.x, tl.y, br.x, br.y);
			pb.index = index;
			pb.point = new Point[]{tl, tr, br, bl};
			pb.scale = 1.1f;
			pb.circle = true;
			return pb.build();
		}
	},
	
	/**
	 * Tinted rectangle anchored at the target's origin. It runs from x 0 to getRight() minus the
	 * horizontal margin, and from y 0 to the slot bottom minus a bottom padding dimen. With
	 * getRight() 720, margin 32, slot bottom 400 and offset 24, the corners are (0,0), (688,0),
	 * (688,376) and (0,376).
	 */
	PHN_RECT1 {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			// The incoming color goes through withAlpha with 51 first, and the rectangle uses that
			// derived value rather than the raw color.
			int alphaColor = ColorUtils.withAlpha(color, 51);
			int rightMargin = target.getDimen(R.dimen.rss_horizontal_margin);
			int bottomOffset = target.getDimen(R.dimen.rss_text_only_A_padding_bottom_brank);
			Point tl = new Point(0, 0);
			Point tr = new Point(target.getRight() - rightMargin, 0);
			Point bl = new Point(0, target.getLayoutBottom(index) - bottomOffset);
			Point br = new Point(target.getRight() - rightMargin, target.getLayoutBottom(index) - bottomOffset);
			ShapeBuilder sb1 = new ShapeBuilder(tl, tr, br, bl);
			sb1.index = index;
			// The scale and build() go to the builder that setColor returns, so any further
			// settings belong on sb2, not sb1.
			ShapeBuilder sb2 = sb1.setColor(alphaColor);
			sb2.scale = 1.1f;
			return sb2.build();
		}
	},
	
	/**
	 * Outlined box. The width and height dimens are used as absolute right and bottom coordinates,
	 * not as sizes added to marginLeft. With marginLeft 16, width 120 and height 120, the box
	 * spans x 16..120 and y 0..120, so it is 104 pixels wide. The stroke width comes from a dimen.
	 */
	PHN_BORDER {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			// This constant passes 153 to withAlpha, not the 51 of PHN_RECT1, so the two
			// decorations take different tints from the same input color.
			int alphaColor = ColorUtils.withAlpha(color, 153);
			int strokeWidth = target.getDimen(R.dimen.rss_text_only_B_square_stroke);
			int marginLeft = target.getDimen(R.dimen.rss_text_only_B_square_margin_left);
			int top = 0;
			int marginRight = target.getDimen(R.dimen.rss_text_only_B_square_width);
			int marginBottom = target.getDimen(R.dimen.rss_text_only_B_square_height);
			Point tl = new Point(marginLeft, top);
			Point bl = new Point(marginLeft, marginBottom);
			Point br = new Point(marginRight, marginBottom);
			Point tr = new Point(marginRight, top);
			BorderBuilder sb1 = new BorderBuilder(tl, bl, br, tr);
			sb1.index = index;
			BorderBuilder sb2 = sb1.setColor(alphaColor);
			sb2.scale = 1.05f;
			sb2.strokeWidth = strokeWidth;
			return sb2.build();
		}
	},
	
	/**
	 * Full-size band whose top and bottom edges fall from left to right: half the slope dimen is
	 * subtracted on the left and added on the right. With slope 40 and a 720x300 target, the
	 * corners are (0,-20), (720,20), (720,320) and (0,280). Integer halving drops an odd pixel, so
	 * slope 41 also gives 20.
	 */
	PHN_DIAGONAL1 {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			// Here the color comes from withDefaultAlpha instead of a fixed withAlpha value.
			int darkColor = ColorUtils.withDefaultAlpha(color);
			int rotationConst = target.getDimen(R.dimen.sns_text_include_url_bg_slope) / 2;
			Point tl = new Point(0, -rotationConst);
			Point tr = new Point(target.getWidth(), rotationConst);
			Point br = new Point(target.getWidth(), target.getHeight() + rotationConst);
			Point bl = new Point(0, target.getHeight() - rotationConst);
			ShapeBuilder sb1 = new ShapeBuilder(tl, tr, br, bl);
			sb1.index = index;
			sb1.scale = 1.05f;
			sb1.color = darkColor;
			return sb1.build();
		}
	},
	
	/**
	 * Mirror of PHN_DIAGONAL1: the left side moves down and the right side up, so the edges rise
	 * from left to right. No color is assigned and the color parameter is unused, so the color
	 * ShapeBuilder holds by default applies.
	 */
	PHN_DIAGONAL2 {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			int rotationConst = target.getDimen(R.dimen.sns_rss_image_B_bg_slope) / 2;
			Point tl = new Point(0, rotationConst);
			Point tr = new Point(target.getWidth(), -rotationConst);
			Point br = new Point(target.getWidth(), target.getHeight() - rotationConst);
			Point bl = new Point(0, target.getHeight() + rotationConst);
			ShapeBuilder sb1 = new ShapeBuilder(tl, tr, br, bl);
			sb1.index = index;
			sb1.scale = 0.9f;
			return sb1.build();
		}
	},
	
	/**
	 * Same geometry and scale as PHN_DIAGONAL2, with its own slope dimen, but tinted from the
	 * input color via withAlpha(76).
	 */
	PHN_DIAGONAL3 {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			int alphaColor = ColorUtils.withAlpha(color, 76);
			int rotationConst = target.getDimen(R.dimen.sns_rss_text_only_B_bg_slope) / 2;
			Point tl = new Point(0, rotationConst);
			Point tr = new Point(target.getWidth(), -rotationConst);
			Point br = new Point(target.getWidth(), target.getHeight() - rotationConst);
			Point bl = new Point(0, target.getHeight() + rotationConst);
			ShapeBuilder sb1 = new ShapeBuilder(tl, tr, br, bl);
			sb1.index = index;
			sb1.scale = 0.9f;
			sb1.color = alphaColor;
			return sb1.build();
		}
	},
	
	/**
	 * Draws text at the horizontal margin with y 0, in the large text size, using a smaller scale
	 * than PHN_TEXT_RIGHT_SIDE.
	 */
	PHN_TEXT_LEFT_SIDE {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			int leftMargin = target.getDimen(R.dimen.rss_horizontal_margin);
			int fontSize = target.getDimen(R.dimen.rss_text_photo_DE_big_text_size);
			Point left = new Point(leftMargin, 0);
			// Only the leading character of the stored item for key is drawn.
			final String item = ItemValueSelector.getLeadingCharacter(
					(SocialifeApplication.from(target.getContext().getApplicationContext())).getDataStore().getItem(key), target.getResources(), false);
			final TextBuilder tb = new TextBuilder(left);
			tb.index = index;
			tb.scale = 0.95f;
			tb.text = item;
			tb.textSize = fontSize;
			return tb.build();
		}
	},
	
	/**
	 * The text starts to the right of the image: x is image size plus horizontal margin plus image
	 * margin, for example 200 + 32 + 16 = 248, and y is 0. Font size and the leading-character
	 * lookup match PHN_TEXT_LEFT_SIDE.
	 */
	PHN_TEXT_RIGHT_SIDE {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			int imageSize = target.getDimen(R.dimen.rss_text_photo_DE_image_size);
			int imageMargin = target.getDimen(R.dimen.rss_text_photo_DE_image_margin);
			int leftMargin = target.getDimen(R.dimen.rss_horizontal_margin);
			int fontSize = target.getDimen(R.dimen.rss_text_photo_DE_big_text_size);
			Point left = new Point(imageSize + leftMargin + imageMargin, 0);
			// The item is looked up through the application data store on every call, so the
			// character reflects the stored value at the time the effect is built.
			final String item = ItemValueSelector.getLeadingCharacter(
					(SocialifeApplication.from(target.getContext().getApplicationContext())).getDataStore().getItem(key), target.getResources(), false);
			final TextBuilder tb = new TextBuilder(left);
			tb.index = index;
			tb.scale = 1.05f;
			tb.text = item;
			tb.textSize = fontSize;
			return tb.build();
		}
	},
	
	/**
	 * Picture whose vertical position ignores the index. Top is the padding-top dimen and bottom
	 * adds getImageHeight(); for example, padding 24 and height 360 give y 24..384. The x values
	 * follow the image's left and right edges.
	 */
	PHN_SLASHED_IMAGE {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			int paddingTop = target.getDimen(R.dimen.sns_padding_top);
			Point tl = new Point(target.getImageLeft(), paddingTop);
			Point tr = new Point(target.getImageRight(), paddingTop);
			Point br = new Point(target.getImageRight(), target.getImageHeight() + paddingTop);
			Point bl = new Point(target.getImageLeft(), target.getImageHeight() + paddingTop);
			// The builder rectangle repeats the same coordinates directly instead of reading them
			// from tl and br, so any change to the corners has to be made in both places.
			PictureBuilder pb = new PictureBuilder(target.getImageLeft(), paddingTop, target.getImageRight(), target.getImageHeight() + paddingTop);
			pb.index = index;
			pb.scale = 1.1f;
			pb.point = new Point[]{tl, tr, br, bl};
			return pb.build();
		}
	},
	
	/**
	 * Same as COMMON_IMAGE except for the scale, 1.2 instead of 1.1.
	 */
	PHN_HIGH_SPEED_IMAGE {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			Point tl = new Point(target.getImageLeft(), target.getImageTop(index));
			Point tr = new Point(target.getImageRight(), target.getImageTop(index));
			Point br = new Point(target.getImageRight(), target.getImageBottom(index));
			Point bl = new Point(target.getImageLeft(), target.getImageBottom(index));
			PictureBuilder pb = new PictureBuilder(tl.x, tl.y, br.x, br.y);
			pb.index = index;
			pb.point = new Point[]{tl, tr, br, bl};
			pb.scale = 1.2f;
			return pb.build();
		}
	},
	
	/**
	 * Tinted rectangle for an indexed slot. Index 2 spans the full target width and trims the slot
	 * top and bottom by small1-specific dimens. Every other index insets all four sides by the
	 * shared skim padding and also pushes the top down by the shared parallax-top dimen.
	 */
	TAB_RECT1_SMALL {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			int alphaColor = ColorUtils.withAlpha(color, 76);
			Point tl, tr, br, bl;
			if (2 == index) {
				int topOffset = target.getDimen(R.dimen.skim_tab_rss_text_small1_parallax_top);
				int bottomOffset = target.getDimen(R.dimen.skim_tab_rss_text_small1_parallax_bottom);
				tl = new Point(target.getLeft(), topOffset + target.getLayoutTop(index));
				tr = new Point(target.getRight(), topOffset + target.getLayoutTop(index));
				bl = new Point(target.getLeft(), target.getLayoutBottom(index) - bottomOffset);
				br = new Point(target.getRight(), target.getLayoutBottom(index) - bottomOffset);
			} else {
				// Example: left 0, right 600, slot top 100, slot bottom 400, horizontal padding
				// 16, vertical padding 12 and top offset 20 give corners (16,132), (584,132),
				// (584,388) and (16,388).
				int offsetHorizontal = target.getDimen(R.dimen.skim_layout_padding_horizontal);
				int offsetVertical = target.getDimen(R.dimen.skim_layout_padding_vertical);
				int topOffset = target.getDimen(R.dimen.skim_tab_rss_text_large1_middle1_small1_parallax_top);
				tl = new Point(target.getLeft() + offsetHorizontal, target.getLayoutTop(index) + offsetVertical + topOffset);
				tr = new Point(target.getRight() - offsetHorizontal, target.getLayoutTop(index) + offsetVertical + topOffset);
				bl = new Point(target.getLeft() + offsetHorizontal, target.getLayoutBottom(index) - offsetVertical);
				br = new Point(target.getRight() - offsetHorizontal, target.getLayoutBottom(index) - offsetVertical);
			}
			ShapeBuilder sb1 = new ShapeBuilder(tl, tr, br, bl);
			sb1.index = index;
			ShapeBuilder sb2 = sb1.setColor(alphaColor);
			sb2.scale = 1.05f;
			return sb2.build();
		}
	},
	
	/**
	 * Same structure as TAB_RECT1_SMALL. Only the index 2 offsets come from middle1 dimens; the
	 * other branch, the withAlpha(76) tint and the 1.05 scale are shared by the three TAB_RECT1
	 * constants.
	 */
	TAB_RECT1_MIDDLE {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			int alphaColor = ColorUtils.withAlpha(color, 76);
			Point tl, tr, br, bl;
			if (2 == index) {
				int topOffset = target.getDimen(R.dimen.skim_tab_rss_text_middle1_parallax_top);
				int bottomOffset = target.getDimen(R.dimen.skim_tab_rss_text_middle1_parallax_bottom);
				tl = new Point(target.getLeft(), topOffset + target.getLayoutTop(index));
				tr = new Point(target.getRight(), topOffset + target.getLayoutTop(index));
				bl = new Point(target.getLeft(), target.getLayoutBottom(index) - bottomOffset);
				br = new Point(target.getRight(), target.getLayoutBottom(index) - bottomOffset);
			} else {
				int offsetHorizontal = target.getDimen(R.dimen.skim_layout_padding_horizontal);
				int offsetVertical = target.getDimen(R.dimen.skim_layout_padding_vertical);
				int topOffset = target.getDimen(R.dimen.skim_tab_rss_text_large1_middle1_small1_parallax_top);
				tl = new Point(target.getLeft() + offsetHorizontal, target.getLayoutTop(index) + offsetVertical + topOffset);
				tr = new Point(target.getRight() - offsetHorizontal, target.getLayoutTop(index) + offsetVertical + topOffset);
				bl = new Point(target.getLeft() + offsetHorizontal, target.getLayoutBottom(index) - offsetVertical);
				br = new Point(target.getRight() - offsetHorizontal, target.getLayoutBottom(index) - offsetVertical);
			}
			ShapeBuilder sb1 = new ShapeBuilder(tl, tr, br, bl);
			sb1.index = index;
			ShapeBuilder sb2 = sb1.setColor(alphaColor);
			sb2.scale = 1.05f;
			return sb2.build();
		}
	},
	
	/**
	 * Third copy of the TAB_RECT1 logic, reading large1 dimens in the index 2 branch.
	 */
	TAB_RECT1_LARGE {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			int alphaColor = ColorUtils.withAlpha(color, 76); // 0.3f
			Point tl, tr, br, bl;
			if (2 == index) {
				int topOffset = target.getDimen(R.dimen.skim_tab_rss_text_large1_parallax_top);
				int bottomOffset = target.getDimen(R.dimen.skim_tab_rss_text_large1_parallax_bottom);
				tl = new Point(target.getLeft(), topOffset + target.getLayoutTop(index));
				tr = new Point(target.getRight(), topOffset + target.getLayoutTop(index));
				bl = new Point(target.getLeft(), target.getLayoutBottom(index) - bottomOffset);
				br = new Point(target.getRight(), target.getLayoutBottom(index) - bottomOffset);
			} else {
				int offsetHorizontal = target.getDimen(R.dimen.skim_layout_padding_horizontal);
				int offsetVertical = target.getDimen(R.dimen.skim_layout_padding_vertical);
				int topOffset = target.getDimen(R.dimen.skim_tab_rss_text_large1_middle1_small1_parallax_top);
				tl = new Point(target.getLeft() + offsetHorizontal, target.getLayoutTop(index) + offsetVertical + topOffset);
				tr = new Point(target.getRight() - offsetHorizontal, target.getLayoutTop(index) + offsetVertical + topOffset);
				bl = new Point(target.getLeft() + offsetHorizontal, target.getLayoutBottom(index) - offsetVertical);
				br = new Point(target.getRight() - offsetHorizontal, target.getLayoutBottom(index) - offsetVertical);
			}
			ShapeBuilder sb1 = new ShapeBuilder(tl, tr, br, bl);
			sb1.index = index;
			ShapeBuilder sb2 = sb1.setColor(alphaColor);
			sb2.scale = 1.05f;
			return sb2.build();
		}
	},
	
	/**
	 * Rectangle with separate left and right insets. marginH is added to the slot top and
	 * subtracted from the slot bottom, so it insets vertically. The index only selects the slot
	 * and does not change which dimens are read.
	 */
	TAB_RECT2 {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			int darkColor = ColorUtils.withDefaultAlpha(color);
			int offsetHorizontal = target.getDimen(R.dimen.skim_tab_rss_text_large3_parallax_left);
			int offsetHorizontalRight = target.getDimen(R.dimen.skim_tab_rss_text_large3_parallax_right);
			int marginH = target.getDimen(R.dimen.skim_tab_rss_text_large3_parallax_padding_vertical);
			Point tl = new Point(target.getLeft() + offsetHorizontal, target.getLayoutTop(index) + marginH);
			Point tr = new Point(target.getRight() - offsetHorizontalRight, target.getLayoutTop(index) + marginH);
			Point br = new Point(target.getRight() - offsetHorizontalRight, target.getLayoutBottom(index) - marginH);
			Point bl = new Point(target.getLeft() + offsetHorizontal, target.getLayoutBottom(index) - marginH);
			ShapeBuilder sb1 = new ShapeBuilder(tl, tr, br, bl);
			sb1.index = index;
			ShapeBuilder sb2 = sb1.setColor(darkColor);
			sb2.scale = 1.05f;
			return sb2.build();
		}
	},
	
	/**
	 * Bar whose top sits where a box of boxHeight, centred in the target, would start. Its height
	 * is the separate parallax height dimen rather than boxHeight. Example: slot top 100, height
	 * 300 and box 120 give top = 100 + 150 - 60 = 190, with bottom = 190 + parallaxHeight.
	 */
	TAB_RECT3 {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			int lightColor = ColorUtils.withAlpha(color, 255);
			int parallaxHeight = target.getDimen(R.dimen.skim_tab_rss_image_middle2_parallax_height);
			int boxHeight = target.getDimen(R.dimen.skim_tab_rss_image_middle2_box_size);
			int top = target.getLayoutTop(index) + target.getHeight() / 2 - boxHeight / 2;
			int bottom = top + parallaxHeight;
			int offsetHorizontal = target.getDimen(R.dimen.skim_tab_rss_image_middle2_parallax_padding_horizontal);
			Point tl = new Point(target.getLeft() + offsetHorizontal, top);
			Point tr = new Point(target.getRight() - offsetHorizontal, top);
			Point br = new Point(target.getRight() - offsetHorizontal, bottom);
			Point bl = new Point(target.getLeft() + offsetHorizontal, bottom);
			ShapeBuilder sb1 = new ShapeBuilder(tl, tr, br, bl);
			sb1.index = index;
			sb1.scale = 0.9f;
			sb1.color = lightColor;
			return sb1.build();
		}
	},
	
	/**
	 * Index 2 builds a slanted strip: the top edge starts marginLeft from the left and is
	 * marginRight wide, and the bottom edge is shifted left by the slope ratio times the target
	 * height. Other indices build a full-size quad whose top edge falls from left to right by the
	 * whole slope dimen.
	 */
	TAB_PARALLELOGRAM_1 {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			Point tl, tr, br, bl;
			if (2 == index) {
				int marginLeft = target.getDimen(R.dimen.skim_tab_link_image_large2_parallax_margin);
				int marginRight = target.getDimen(R.dimen.skim_tab_link_image_large2_parallax_width);
				// The ratio is read as text and parsed on every call. Text that is not a number
				// makes Float.parseFloat throw NumberFormatException.
				final float SLOPE_RATIO = Float.parseFloat(target.getResources().getString(
						R.dimen.skim_tab_link_image_large2_parallax_slope_ratio));
				int tlx = (int) (target.getLeft() + marginLeft);
				// With left 0, marginLeft 40, ratio 0.2 and height 300, tlx is 40 and blx is 40 -
				// 60 = -20. The cast truncates toward zero, so -20.5 would become -20.
				int blx = (int) (tlx - SLOPE_RATIO * target.getHeight());
				tl = new Point(target.getLeft() + marginLeft, target.getLayoutTop(index));
				tr = new Point(target.getLeft() + marginLeft + marginRight, target.getLayoutTop(index));
				bl = new Point(blx, target.getLayoutBottom(index));
				br = new Point(blx + marginRight, target.getLayoutBottom(index));
			} else {
				// The slope dimen is halved and later doubled, so an odd value loses one pixel: 41
				// gives 40.
				int marginH = target.getDimen(R.dimen.sns_rss_text_only_B_bg_slope) / 2;
				tl = new Point(0, marginH * 2);
				tr = new Point(target.getWidth(), 0);
				bl = new Point(0, target.getHeight());
				br = new Point(target.getWidth(), target.getHeight() - marginH * 2);
			}
			ShapeBuilder sb1 = new ShapeBuilder(tl, tr, br, bl);
			sb1.index = index;
			sb1.scale = 0.9f;
			return sb1.build();
		}
	},
	
	/**
	 * Like TAB_PARALLELOGRAM_1, but in the index 2 branch the bottom edge is shifted right by the
	 * slope ratio times the target height. The shift uses getHeight(), while the vertical ends use
	 * the slot top and bottom for this index.
	 */
	TAB_PARALLELOGRAM_2 {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			int alphaColor = ColorUtils.withAlpha(color, 102); // 0.4f
			Point tl, tr, br, bl;
			if (2 == index) {
				int marginLeft = target.getDimen(R.dimen.skim_tab_link_text_large1_parallax_margin);
				int marginRight = target.getDimen(R.dimen.skim_tab_link_text_large1_parallax_width);
				final float SLOPE_RATIO = Float.parseFloat(target.getResources().getString(
						R.dimen.skim_tab_link_text_large1_parallax_slope_ratio));
				float leftEdge = target.getLeft() + marginLeft;
				// With left 0, marginLeft 40, ratio 0.2 and height 300, blx = (int)(60 + 40) =
				// 100, so the bottom edge runs from 100 to 100 + marginRight.
				int blx = (int) (SLOPE_RATIO * target.getHeight() + leftEdge);
				tl = new Point(target.getLeft() + marginLeft, target.getLayoutTop(index));
				tr = new Point(target.getLeft() + marginLeft + marginRight, target.getLayoutTop(index));
				bl = new Point(blx, target.getLayoutBottom(index));
				br = new Point(blx + marginRight, target.getLayoutBottom(index));
			} else {
				int marginH = target.getDimen(R.dimen.sns_rss_text_only_B_bg_slope) / 2;
				tl = new Point(0, marginH);
				tr = new Point(0, target.getHeight() + marginH);
				bl = new Point(target.getWidth(), -marginH);
				br = new Point(target.getWidth(), target.getHeight() - marginH);
			}
			ShapeBuilder sb1 = new ShapeBuilder(tl, tr, br, bl);
			sb1.index = index;
			sb1.scale = 1.1f;
			sb1.color = alphaColor;
			return sb1.build();
		}
	},
	
	/**
	 * Outlined box drawn with the shared square stroke and tinted via withAlpha(255). Index 2
	 * centres a box of fixed height vertically in the target across the full width; other indices
	 * inset the slot by the shared skim padding.
	 */
	TAB_BORDER_MIDDLE {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			int darkColor = ColorUtils.withAlpha(color, 255);
			int strokeWidth = target.getDimen(R.dimen.rss_text_only_B_square_stroke);
			Point tl, tr, br, bl;
			if (2 == index) {
				int boxHeight = target.getDimen(R.dimen.skim_tab_rss_text_middle2_parallax_height);
				// Example: slot top 100, height 300 and box 100 give 100 + (300 - 100) / 2 = 200,
				// so the box covers y 200..300.
				int offsetVertical = target.getLayoutTop(index) + (target.getHeight() - boxHeight) / 2;
				tl = new Point(target.getLeft(), offsetVertical);
				tr = new Point(target.getLeft(), offsetVertical + boxHeight);
				br = new Point(target.getRight(), offsetVertical + boxHeight);
				bl = new Point(target.getRight(), offsetVertical);
			} else {
				int offsetHorizontal = target.getDimen(R.dimen.skim_layout_padding_horizontal);
				int offsetVertical = target.getDimen(R.dimen.skim_layout_padding_vertical);
				tl = new Point(target.getLeft() + offsetHorizontal, target.getLayoutTop(index) + offsetVertical);
				tr = new Point(target.getRight() - offsetHorizontal, target.getLayoutTop(index) + offsetVertical);
				bl = new Point(target.getLeft() + offsetHorizontal, target.getLayoutBottom(index) - offsetVertical);
				br = new Point(target.getRight() - offsetHorizontal, target.getLayoutBottom(index) - offsetVertical);
			}
			BorderBuilder sb1 = new BorderBuilder(tl, tr, br, bl);
			sb1.index = index;
			BorderBuilder sb2 = sb1.setColor(darkColor);
			sb2.scale = 1.05f;
			sb2.strokeWidth = strokeWidth;
			return sb2.build();
		}
	},
	
	/**
	 * Like TAB_BORDER_MIDDLE, but index 2 keeps the full slot height less one padding dimen at the
	 * top and bottom, instead of a centred fixed-height box.
	 */
	TAB_BORDER_LARGE {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			int darkColor = ColorUtils.withAlpha(color, 255);
			int strokeWidth = target.getDimen(R.dimen.rss_text_only_B_square_stroke);
			Point tl, tr, br, bl;
			if (2 == index) {
				int offsetVertical = target.getDimen(R.dimen.skim_tab_rss_text_middle2_large2_padding_vertical);
				tl = new Point(target.getLeft(), offsetVertical + target.getLayoutTop(index));
				tr = new Point(target.getRight(), offsetVertical + target.getLayoutTop(index));
				br = new Point(target.getRight(), target.getLayoutBottom(index) - offsetVertical);
				bl = new Point(target.getLeft(), target.getLayoutBottom(index) - offsetVertical);
			} else {
				int offsetHorizontal = target.getDimen(R.dimen.skim_layout_padding_horizontal);
				int offsetVertical = target.getDimen(R.dimen.skim_layout_padding_vertical);
				tl = new Point(target.getLeft() + offsetHorizontal, target.getLayoutTop(index) + offsetVertical);
				tr = new Point(target.getRight() - offsetHorizontal, target.getLayoutTop(index) + offsetVertical);
				bl = new Point(target.getLeft() + offsetHorizontal, target.getLayoutBottom(index) - offsetVertical);
				br = new Point(target.getRight() - offsetHorizontal, target.getLayoutBottom(index) - offsetVertical);
			}
			BorderBuilder sb1 = new BorderBuilder(tl, tr, br, bl);
			sb1.index = index;
			BorderBuilder sb2 = sb1.setColor(darkColor);
			sb2.scale = 1.05f;
			sb2.strokeWidth = strokeWidth;
			return sb2.build();
		}
	},
	
	/**
	 * Circle of fixed diameter centred in the target, tinted via withAlpha(229). The offsets are
	 * halved with integer division before widening to float, so half a pixel can be lost: width
	 * 601 and diameter 200 give left = getLeft() + 200, not 200.5.
	 */
	TAB_LARGE_CIRCLE {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			int circleBg = ColorUtils.withAlpha(color, 229);
			int circleSize = target.getDimen(R.dimen.skim_tab_sns_text_middle1_parallax_diameter);
			float left = target.getLeft() + (target.getWidth() - circleSize) / 2;
			float top = target.getLayoutTop(index) + (target.getHeight() - circleSize) / 2;
			// CircleBuilder takes the circle's bounding box as left, top, right, bottom, so right
			// and bottom add the diameter.
			CircleBuilder cb = new CircleBuilder(left, top, left + circleSize, top + circleSize);
			cb.index = index;
			CircleBuilder coloredCircle = cb.setColor(circleBg);
			coloredCircle.scale = 1.0f;
			return coloredCircle.build();
		}
	},
	
	/**
	 * Two equal-size rectangles offset horizontally by offsetX, both vertically centred with
	 * height heightH, and paired with different scales. With left 0, right 600, offsetX 40 and
	 * offsetH 20, the left panel spans x 20..540 and the right panel 60..580. Each is 520 wide,
	 * and they overlap over 60..540.
	 */
	TAB_TWICE_RECT {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			int lightColor = ColorUtils.withAlpha(color, 153);
			int offsetX = target.getDimen(R.dimen.skim_tab_sns_text_small2_parallax_diff);
			int offsetH = target.getDimen(R.dimen.skim_tab_sns_text_small2_parallax_padding);
			int heightH = target.getDimen(R.dimen.skim_tab_sns_text_small2_parallax_height);
			// Centring example: slot top 100, height 300 and heightH 80 give top 210 and bottom
			// 290.
			int top = target.getLayoutTop(index) + (target.getHeight() - heightH) / 2;
			int bottom = top + heightH;
			Point ltl = new Point(target.getLeft() + offsetH, top);
			Point ltr = new Point(target.getRight() - offsetX - offsetH, top);
			Point lbr = new Point(target.getRight() - offsetX - offsetH, bottom);
			Point lbl = new Point(target.getLeft() + offsetH, bottom);
			ShapeBuilder sb1 = new ShapeBuilder(ltl, ltr, lbr, lbl);
			sb1.index = index;
			sb1.scale = 1.05f;
			// setColor and build are chained, so the panel is built from whatever builder setColor
			// returns. The right panel below is built the same way.
			final PanelShape lpanel = sb1.setColor(lightColor).build();
			Point rtl = new Point(target.getLeft() + offsetX + offsetH, top);
			Point rtr = new Point(target.getRight() - offsetH, top);
			Point rbr = new Point(target.getRight() - offsetH, bottom);
			Point rbl = new Point(target.getLeft() + offsetX + offsetH, bottom);
			ShapeBuilder sb2 = new ShapeBuilder(rtl, rtr, rbr, rbl);
			sb2.index = index;
			sb2.scale = 0.95f;
			final PanelShape rpanel = sb2.setColor(lightColor).build();
			return new ShapePair(lpanel, rpanel);
		}
	},
	
	/**
	 * Four panels across a vertically centred strip of height offsetH: a narrow piece at each end
	 * and two slanted middle pieces meeting at the horizontal middle. They are grouped as a left
	 * pair in the secondary color and a right pair in the tertiary color, then nested in one outer
	 * pair.
	 */
	TAB_TWICE_SLASHED_SQUARE {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			int darkGrayColor = ColorUtils.getSecondaryColor(color);
			int grayColor = ColorUtils.getTertiaryColor(color);
			int offsetH = target.getDimen(R.dimen.skim_tab_link_text_small1_box_height);
			int top = target.getLayoutTop(index) + (target.getHeight() - offsetH) / 2;
			int slash = target.getDimen(R.dimen.skim_tab_link_text_small1_parallax_param);
			int offsetX = target.getDimen(R.dimen.skim_tab_link_text_small1_parallax_padding);
			int left = target.getLeft() + offsetX;
			int right = target.getRight() - offsetX;
			// offsetX cancels, so left + center equals getLeft() + getWidth()/2, the target's
			// horizontal midpoint. For example, left 0, width 600 and offsetX 20 give left 20,
			// center 280 and midpoint 300.
			int center = target.getWidth() / 2 - offsetX;
			Point t = new Point(left, top);
			Point b = new Point(left + slash, top);
			Point c = new Point(left + slash, top + offsetH);
			Point d = new Point(left, top + offsetH);
			ShapeBuilder sb1 = new ShapeBuilder(t, b, c, d);
			sb1.index = index;
			sb1.scale = 1.0f;
			PanelShape panel1 = sb1.setColor(darkGrayColor).build();
			t = new Point(left + slash, top);
			// The slanted boundary crosses that midpoint: with slash 30 it sits at 300 + 15 on the
			// top edge and 300 - 15 on the bottom edge. slash/2 truncates, so an odd slash makes
			// the slant one pixel narrower than slash.
			b = new Point(left + center + slash / 2, top);
			c = new Point(left + center - slash / 2, top + offsetH);
			d = new Point(left, top + offsetH);
			ShapeBuilder sb2 = new ShapeBuilder(t, b, c, d);
			sb2.index = index;
			sb2.scale = 1.0f;
			PanelShape panel2 = sb2.setColor(darkGrayColor).build();
			ShapePair leftPair = new ShapePair(panel1, panel2);
			t = new Point(left + center + slash / 2, top);
			b = new Point(right, top);
			c = new Point(right - slash, top + offsetH);
			d = new Point(center + left - slash / 2, top + offsetH);
			ShapeBuilder sb3 = new ShapeBuilder(t, b, c, d);
			sb3.index = index;
			sb3.scale = 1.0f;
			PanelShape panel3 = sb3.setColor(grayColor).build();
			// The right end piece is slash wide, for example x 550..580 with right 580 and slash
			// 30. This matches the left end piece at 20..50.
			t = new Point(right - slash, top);
			b = new Point(right, top);
			c = new Point(right, top + offsetH);
			d = new Point(right - slash, offsetH + top);
			ShapeBuilder sb4 = new ShapeBuilder(t, b, c, d);
			sb4.index = index;
			sb4.scale = 1.0f;
			PanelShape panel4 = sb4.setColor(grayColor).build();
			ShapePair rightPair = new ShapePair(panel3, panel4);
			return new ShapePair(leftPair, rightPair);
		}
	},
	
	/**
	 * The image at its own bounds, followed by three shapes to its right spanning the image's
	 * vertical extent, all at scale 1.0. They are returned as a three-element pair: the picture, a
	 * slanted panel next to it, and a nested pair of the remaining two panels.
	 */
	TAB_TWICE_SLASHED_SQUARE_AND_IMAGE {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			int slash1 = target.getDimen(R.dimen.skim_tab_link_image_small1_parallax_param1);
			int slash2 = target.getDimen(R.dimen.skim_tab_link_image_small1_parallax_param2);
			int offsetX = target.getDimen(R.dimen.skim_tab_link_image_small1_parallax_padding);
			int right = target.getRight() - offsetX;
			Point tl = new Point(target.getImageLeft(), target.getImageTop(index));
			Point tr = new Point(target.getImageRight(), target.getImageTop(index));
			Point br = new Point(target.getImageRight(), target.getImageBottom(index));
			Point bl = new Point(target.getImageLeft(), target.getImageBottom(index));
			PictureBuilder pb = new PictureBuilder(tl.x, tl.y, br.x, br.y);
			pb.index = index;
			pb.point = new Point[]{tl, tr, br, bl};
			pb.scale = 1.0f;
			PictureEffect pair1 = pb.build();
			// The color parameter is replaced with the default color here, so the caller's color
			// never reaches these panels.
			color = ColorUtils.getDefaultColor();
			Point t = new Point(target.getImageRight(), target.getImageTop(index));
			// The first panel's top runs from the image's right edge to slash2 beyond it, and its
			// bottom is moved left by slash1, which produces the slant. Example: image right 300,
			// slash2 60 and slash1 20 give top 300..360 and bottom 280..340.
			Point b = new Point(target.getImageRight() + slash2, target.getImageTop(index));
			Point c = new Point(target.getImageRight() + slash2 - slash1, target.getImageBottom(index));
			Point d = new Point(target.getImageRight() - slash1, target.getImageBottom(index));
			ShapeBuilder sb1 = new ShapeBuilder(t, b, c, d);
			sb1.index = index;
			sb1.scale = 1.0f;
			sb1.color = color;
			PanelShape panel1 = sb1.build();
			t = new Point(target.getImageRight() + slash2, target.getImageTop(index));
			b = new Point(right, target.getImageTop(index));
			c = new Point(right - slash1, target.getImageBottom(index));
			d = new Point(slash2 + target.getImageRight() - slash1, target.getImageBottom(index));
			ShapeBuilder sb2 = new ShapeBuilder(t, b, c, d);
			sb2.index = index;
			sb2.scale = 1.0f;
			sb2.color = color;
			PanelShape panel2 = sb2.build();
			// The last panel is a vertical strip slash1 wide that ends at right, which is
			// getRight() minus the padding dimen.
			t = new Point(right - slash1, target.getImageTop(index));
			b = new Point(right, target.getImageTop(index));
			c = new Point(right, target.getImageBottom(index));
			d = new Point(right - slash1, target.getImageBottom(index));
			ShapeBuilder sb3 = new ShapeBuilder(t, b, c, d);
			sb3.index = index;
			sb3.scale = 1.0f;
			sb3.color = color;
			PanelShape panel3 = sb3.build();
			ShapePair pair2 = new ShapePair(panel2, panel3);
			return new ShapePair(pair1, panel1, pair2);
		}
	},
	
	/**
	 * Two circles of equal diameter, vertically centred, starting a padding dimen in from the
	 * target's left. The first is tinted via withAlpha(255) at scale 1.05, and the second via
	 * withAlpha(76) at scale 0.95.
	 */
	TAB_TWICE_CIRCLE_LEFT_SIDE {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			int borderColor = ColorUtils.withAlpha(color, 255);
			int bgColor = ColorUtils.withAlpha(color, 76);
			int circleSize = target.getDimen(R.dimen.skim_tab_sns_text_small3_small4_parallax_diameter);
			int offsetDiff = target.getDimen(R.dimen.skim_tab_sns_text_small3_small4_parallax_diff);
			float left = target.getLeft() + target.getDimen(R.dimen.skim_tab_sns_text_small3_parallax_padding_left);
			// Integer division happens before widening: slot top 100, height 301 and diameter 100
			// give top = 100 + 100 = 200, because (301 - 100) / 2 truncates to 100.
			float top = target.getLayoutTop(index) + (target.getHeight() - circleSize) / 2;
			float right = circleSize + left;
			float bottom = circleSize + top;
			CircleBuilder cb = new CircleBuilder(left, top, right, bottom);
			cb.index = index;
			CircleBuilder borderCircle = cb.setColor(borderColor);
			borderCircle.scale = 1.05f;
			CircleEffect panel1 = borderCircle.build();
			// second circle is shifted to the right by the configured offset
			CircleBuilder cb2 = new CircleBuilder(left + offsetDiff, top, offsetDiff + right, bottom);
			cb2.index = index;
			CircleBuilder bgCircle = cb2.setColor(bgColor);
			bgCircle.scale = 0.95f;
			CircleEffect panel2 = bgCircle.build();
			return new ShapePair(panel1, panel2);
		}
	},
	
	/**
	 * Rectangle inset from the slot by left, right and vertical margins, paired with the target's
	 * image as a picture, with the rectangle first. The color parameter is overwritten by
	 * getOpaqueColor(255) before use, so the input color does not affect this effect.
	 */
	TAB_RECT_IMAGE {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			int offsetH1 = target.getDimen(R.dimen.skim_tab_rss_image_large3_parallax_margin_left);
			int offsetH2 = target.getDimen(R.dimen.skim_tab_rss_image_large3_parallax_margin_right);
			int marginH = target.getDimen(R.dimen.skim_tab_rss_image_large3_parallax_margin_vertical);
			color = ColorUtils.getOpaqueColor(255);
			Point ltl = new Point(target.getLeft() + offsetH1, target.getLayoutTop(index) + marginH);
			Point ltr = new Point(target.getRight() - offsetH2, target.getLayoutTop(index) + marginH);
			Point lbr = new Point(target.getRight() - offsetH2, target.getLayoutBottom(index) - marginH);
			Point lbl = new Point(target.getLeft() + offsetH1, target.getLayoutBottom(index) - marginH);
			ShapeBuilder sb1 = new ShapeBuilder(ltl, ltr, lbr, lbl);
			sb1.index = index;
			sb1.color = color;
			sb1.scale = 1.05f;
			final PanelShape rect = sb1.build();
			Point tl = new Point(target.getImageLeft(), target.getImageTop(index));
			Point tr = new Point(target.getImageRight(), target.getImageTop(index));
			Point br = new Point(target.getImageRight(), target.getImageBottom(index));
			Point bl = new Point(target.getImageLeft(), target.getImageBottom(index));
			PictureBuilder pb = new PictureBuilder(tl.x, tl.y, br.x, br.y);
			pb.index = index;
			pb.point = new Point[]{tl, tr, br, bl};
			pb.scale = 1.1f;
			final PictureEffect lp = pb.build();
			return new ShapePair(rect, lp);
		}
	},
	
	/**
	 * Leading character of the key's item, placed at the slot's vertical middle, raised by a font
	 * offset and indented from the target's left. For example, slot 100..400 and offsetV 40 give
	 * baseY 250 - 40 = 210.
	 */
	TAB_TEXT {
		@Override
		final Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
			int darkColor = ColorUtils.withAlpha(color, 127);
			int fontSize = target.getDimen(R.dimen.skim_tab_rss_text_small3_parallax_font_size);
			int offsetV = target.getDimen(R.dimen.skim_tab_rss_text_small3_parallax_font_offset_top);
			int offsetH = target.getDimen(R.dimen.skim_tab_rss_text_small3_parallax_font_offset_left);
			int bottom = target.getLayoutBottom(index);
			int top = target.getLayoutTop(index);
			int baseY = (bottom + top) / 2 - offsetV;
			int baseX = target.getLeft() + offsetH;
			Point ltp = new Point(baseX, baseY);
			final String item = ItemValueSelector.getLeadingCharacter(
					(SocialifeApplication.from(target.getContext().getApplicationContext())).getDataStore().getItem(key), target.getResources(), false);
			final TextBuilder tb = new TextBuilder(ltp);
			tb.index = index;
			tb.scale = 0.95f;
			tb.text = item;
			// The style pairs the text color from ColorUtils with the input color tinted via
			// withAlpha(127).
			tb.style = new TextStyle(ColorUtils.getTextColor(), darkColor, 500);
			tb.textSize = fontSize;
			return tb.build();
		}
	},
	
	/**
	 * NONE has no body, so it uses the base method below and produces no effect.
	 */
	NONE;

	/**
	 * Returns null. NONE is the only constant that does not override this method, so anything
	 * calling getParallaxObject has to handle null for that constant.
	 */
	Effect getParallaxObject(ParallaxTarget target, String key, int color, int index) {
		return null;
	}
}
