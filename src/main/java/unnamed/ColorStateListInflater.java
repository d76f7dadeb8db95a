/*
 * Builds a ColorStateList from a selector XML resource, resolving item attributes through a theme
 * when one is given. inflate skips to the first start tag and hands the parser to parseSelector.
 * parseSelector walks the direct item children and turns each one into a color and a state spec,
 * kept in parallel arrays. An item color that references a non-color resource is inflated
 * recursively through inflate, and only its default color is kept. An optional alpha scales the
 * color's alpha byte, and an optional L* value swaps the color for one of that lightness, found by
 * a nested search over ColorAppearance chroma and tone.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import androidx.core.math.MathUtils;

import com.eltatro.R;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListInflater {
   /**
    * Per-thread TypedValue reused by parseSelector for resources.getValue, so resolving item
    * references allocates at most one TypedValue per thread. It is raw-typed and is cast when
    * read.
    */
   public static final ThreadLocal typedValueCache = new ThreadLocal();

   /**
    * The parser must sit before or at the root element. Event type 2 is XmlPullParser.START_TAG
    * and 1 is END_DOCUMENT, so the loop stops at the first start tag, and reaching the end without
    * one throws.
    */
   public static ColorStateList inflate(Resources resources, XmlResourceParser parser, Resources.Theme theme)
         throws IOException, XmlPullParserException {
      AttributeSet attrs = Xml.asAttributeSet(parser);
      int type;
      do {
         type = parser.next();
      } while (type != 2 && type != 1);
      if (type != 2) {
         throw new XmlPullParserException("No start tag found");
      }
      return parseSelector(resources, parser, attrs, theme);
   }

   /**
    * Requires the parser to be on the root start tag, which must be named selector. It returns at
    * the selector's end tag or at the end of the document; an empty selector yields a list with no
    * entries.
    */
   public static ColorStateList parseSelector(Resources resources, XmlResourceParser parser, AttributeSet attrs,
         Resources.Theme theme) throws IOException, XmlPullParserException {
      String name = parser.getName();
      if (!name.equals("selector")) {
         throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
      }
      // Items are the children one level below the selector, so an end tag shallower than this is
      // the selector's own closing tag.
      int innerDepth = parser.getDepth() + 1;
      // Parallel growable arrays: index i of stateSpecs and of colors describe the same item, and
      // count tracks how many slots are filled.
      int[][] stateSpecs = new int[20][];
      int[] colors = new int[20];
      int count = 0;
      while (true) {
         int type = parser.next();
         if (type == 1) {
            break;
         }
         int depth = parser.getDepth();
         if (depth < innerDepth && type == 3) {
            break;
         }
         // Only start tags named item at item depth are read; tags nested inside an item are
         // stepped over by the loop without effect.
         if (type == 2 && depth <= innerDepth && parser.getName().equals("item")) {
            int[] itemAttrs = StyleableAttrs2.colorStateListItemAttrs;
            TypedArray array;
            if (theme == null) {
               // Without a theme, theme attributes in the item cannot be resolved, so the plain
               // resource lookup is used.
               array = resources.obtainAttributes(attrs, itemAttrs);
            } else {
               array = theme.obtainStyledAttributes(attrs, itemAttrs, 0, 0);
            }
            // Index 0 of colorStateListItemAttrs holds the color. A result of -1 means the color
            // is not a resource reference, and getColor then reads the inline value with -65281 as
            // its fallback.
            int resourceId = array.getResourceId(0, -1);
            int color;
            if (resourceId != -1) {
               TypedValue value = (TypedValue) typedValueCache.get();
               if (value == null) {
                  value = new TypedValue();
                  typedValueCache.set(value);
               }
               // resolveRefs is true, so value describes the final resource after all references
               // are followed. TypedValue types 28 to 31 are its color integer types.
               resources.getValue(resourceId, value, true);
               int valueType = value.type;
               // Not a plain color value: try to inflate the referenced color state list
               if (valueType < 28 || valueType > 31) {
                  try {
                     // A reference to another selector resolves to a non-color type, so it is
                     // inflated with the same theme and only its default color is kept. Any
                     // failure here, such as a resource that is not XML, falls back to reading the
                     // attribute as a color.
                     color = inflate(resources, resources.getXml(resourceId), theme).getDefaultColor();
                  } catch (Exception e) {
                     color = array.getColor(0, -65281);
                  }
               } else {
                  color = array.getColor(0, -65281);
               }
            } else {
               color = array.getColor(0, -65281);
            }
            float alpha;
            // Alpha comes from index 1, else from index 3, else stays at 1.0, which leaves the
            // color's alpha unchanged.
            if (array.hasValue(1)) {
               alpha = array.getFloat(1, 1.0F);
            } else if (array.hasValue(3)) {
               alpha = array.getFloat(3, 1.0F);
            } else {
               alpha = 1.0F;
            }
            float lStar;
            // On API 31 and later index 2 is checked first; otherwise, or when it is absent, index
            // 4 is read. A default of -1 means no L* adjustment, because only values from 0 to 100
            // count below.
            if (Build.VERSION.SDK_INT >= 31 && array.hasValue(2)) {
               lStar = array.getFloat(2, -1.0F);
            } else {
               lStar = array.getFloat(4, -1.0F);
            }
            array.recycle();
            int attributeCount = attrs.getAttributeCount();
            int[] stateSpec = new int[attributeCount];
            int stateCount = 0;
            // Every item attribute other than the color, alpha and lStar ones becomes a state
            // entry, so an item with only a color gets an empty spec, which matches any state.
            for (int index = 0; index < attributeCount; index++) {
               int stateResource = attrs.getAttributeNameResource(index);
               if (stateResource != android.R.attr.color && stateResource != android.R.attr.alpha
                     && stateResource != R.attr.alpha && stateResource != R.attr.lStar) {
                  // A state set to false is stored negated
                  if (!attrs.getAttributeBooleanValue(index, false)) {
                     stateResource = -stateResource;
                  }
                  stateSpec[stateCount++] = stateResource;
               }
            }
            // stateSpec was sized for all of the item's attributes, so trimming to stateCount
            // drops the unused tail slots.
            int[] trimmedStateSpec = StateSet.trimStateSet(stateSpec, stateCount);
            boolean hasLStar = lStar >= 0.0F && lStar <= 100.0F;
            // The color is rewritten only when alpha or L* changes it; otherwise the resolved
            // color is stored as it is.
            if (alpha != 1.0F || hasLStar) {
               // The item alpha scales the color's existing alpha, rounded and clamped to 0..255.
               // For example, alpha byte 255 with alpha 0.5 gives 127.5 + 0.5 = 128.
               int alphaInt = MathUtils.clamp((int) (Color.alpha(color) * alpha + 0.5F), 0, 255);
               lStarAdjust: {
                  if (hasLStar) {
                     ColorAppearance source = ColorAppearance.fromInt(color);
                     ColorWhitePoint viewingConditions = ColorWhitePoint.WHITE_POINT;
                     float highChroma = source.chroma;
                     // A chroma below 1, or an L* that rounds to 0 or 100, skips the search and
                     // uses argbFromLstar directly.
                     if (!(highChroma < 1.0) && !(Math.round(lStar) <= 0.0) && !(Math.round(lStar) >= 100.0)) {
                        float sourceHue = source.hue;
                        float hue;
                        // Hue is clamped into 0..360 before any candidate colors are built.
                        if (sourceHue < 0.0F) {
                           hue = 0.0F;
                        } else {
                           hue = Math.min(360.0F, sourceHue);
                        }
                        float lowChroma = 0.0F;
                        float midChroma = highChroma;
                        ColorAppearance answer = null;
                        boolean isFirstLoop = true;
                        // Binary search over chroma, and inside it over tone, for a close color with the requested L*
                        while (Math.abs(lowChroma - highChroma) >= 0.4F) {
                           float lowestDelta = 1000.0F;
                           float lowTone = 0.0F;
                           float highTone = 100.0F;
                           float lowestDeltaE = 1000.0F;
                           ColorAppearance bestCandidate = null;
                           // Inner bisection over tone from 0 to 100, run until the interval is
                           // narrower than 0.01 (about 14 halvings), moving toward the side that
                           // brings the measured L* closer to the target.
                           while (Math.abs(lowTone - highTone) > 0.01F) {
                              float midTone = (highTone - lowTone) / 2.0F + lowTone;
                              int argb = ColorAppearance.fromJch(midTone, midChroma, hue).toArgb(ColorWhitePoint.WHITE_POINT);
                              float red = ColorMathUtils.linearizeChannel(Color.red(argb));
                              float green = ColorMathUtils.linearizeChannel(Color.green(argb));
                              float blue = ColorMathUtils.linearizeChannel(Color.blue(argb));
                              float[] yRow = ColorMathUtils.RGB_TO_XYZ[1];
                              // Relative luminance Y is the middle row of RGB_TO_XYZ applied to
                              // the linearized channels and scaled from 0..100 to 0..1. It is then
                              // turned into CIE L*, using the linear segment below 0.008856452 and
                              // the cube-root curve above it.
                              float y = (blue * yRow[2] + (green * yRow[1] + red * yRow[0])) / 100.0F;
                              float tone;
                              if (y <= 0.008856452F) {
                                 tone = y * 903.2963F;
                              } else {
                                 tone = (float) Math.cbrt(y) * 116.0F - 16.0F;
                              }
                              float delta = Math.abs(lStar - tone);
                              // A tone within 0.2 of the target is kept only if its round trip
                              // through ColorAppearance at the requested hue stays within a
                              // distance of 1.0. That distance is 1.41 times the Euclidean
                              // distance in jStar, aStar and bStar, raised to the power 0.63. A
                              // later passing candidate replaces an earlier one.
                              if (delta < 0.2F) {
                                 ColorAppearance candidate = ColorAppearance.fromInt(argb);
                                 ColorAppearance reference = ColorAppearance.fromJch(candidate.j, candidate.chroma, hue);
                                 float dJ = candidate.jStar - reference.jStar;
                                 float dA = candidate.aStar - reference.aStar;
                                 float dB = candidate.bStar - reference.bStar;
                                 float deltaE = (float) (Math.pow(Math.sqrt(dB * dB + (dA * dA + dJ * dJ)),
                                       0.63) * 1.41);
                                 if (deltaE <= 1.0F) {
                                    lowestDeltaE = deltaE;
                                    bestCandidate = candidate;
                                    lowestDelta = delta;
                                 }
                              }
                              // Exits early only on an exact match in both measures; the starting
                              // values of 1000 keep this false until then.
                              if (lowestDelta == 0.0F && lowestDeltaE == 0.0F) {
                                 break;
                              }
                              if (tone < lStar) {
                                 lowTone = midTone;
                              } else {
                                 highTone = midTone;
                              }
                           }
                           // The first pass tries the source chroma itself and uses any candidate
                           // that passed right away. Otherwise chroma bisection starts at half the
                           // source chroma.
                           if (isFirstLoop) {
                              if (bestCandidate != null) {
                                 color = bestCandidate.toArgb(viewingConditions);
                                 break lStarAdjust;
                              }
                              midChroma = (highChroma - lowChroma) / 2.0F + lowChroma;
                              isFirstLoop = false;
                           } else {
                              // In later passes a failed chroma lowers the upper bound, while a
                              // passing one is recorded and raises the lower bound. The search
                              // therefore ends with the highest working chroma found, to within
                              // 0.4.
                              if (bestCandidate == null) {
                                 highChroma = midChroma;
                              } else {
                                 answer = bestCandidate;
                                 lowChroma = midChroma;
                              }
                              midChroma = (highChroma - lowChroma) / 2.0F + lowChroma;
                           }
                        }
                        // If no chroma produced a candidate, the color falls back to argbFromLstar
                        // for the requested L*.
                        if (answer == null) {
                           color = ColorMathUtils.argbFromLstar(lStar);
                        } else {
                           color = answer.toArgb(viewingConditions);
                        }
                     } else {
                        color = ColorMathUtils.argbFromLstar(lStar);
                     }
                  }
               }
               // Replaces the alpha byte with alphaInt and keeps the RGB of the color, adjusted
               // for L* where needed. When only L* was given, alphaInt equals the original alpha.
               color = 0xffffff & color | alphaInt << 24;
            }
            int newCount = count + 1;
            int newSize = 8;
            // Each array grows to twice the current count when the next item would not fit,
            // copying over only the filled prefix.
            if (newCount > colors.length) {
               int[] grownColors = new int[count <= 4 ? 8 : count * 2];
               System.arraycopy(colors, 0, grownColors, 0, count);
               colors = grownColors;
            }
            colors[count] = color;
            if (newCount > stateSpecs.length) {
               // The 2D array is grown reflectively with its own component type, int[], so the
               // cast back to int[][] holds.
               Class componentType = stateSpecs.getClass().getComponentType();
               if (count > 4) {
                  newSize = count * 2;
               }
               Object[] grownSpecs = (Object[]) Array.newInstance(componentType, newSize);
               System.arraycopy(stateSpecs, 0, grownSpecs, 0, count);
               stateSpecs = (int[][]) grownSpecs;
            }
            stateSpecs[count] = trimmedStateSpec;
            count = newCount;
         }
      }
      // Copies only the filled prefix, so the ColorStateList gets arrays of exactly count entries
      // in document order, which is the order in which states are matched.
      int[] finalColors = new int[count];
      int[][] finalStateSpecs = new int[count][];
      System.arraycopy(colors, 0, finalColors, 0, count);
      System.arraycopy(stateSpecs, 0, finalStateSpecs, 0, count);
      return new ColorStateList(finalStateSpecs, finalColors);
   }
}
