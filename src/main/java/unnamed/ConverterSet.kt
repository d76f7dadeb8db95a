/*
 * Converts between stored values (lists, numbers, strings, booleans and packed longs) and typed
 * objects, with the conversion chosen by kind inside a single invoke. Most list kinds rebuild an
 * object element by element, passing each element through another converter held on Av0. Several
 * kinds pack two 32-bit halves into one Long or unpack them. Kinds 13 and 14 log a corruption and
 * hand back a fresh Va0(true). invoke reads no state but kind, so the companion instances are
 * built once and reused by every caller.
 */
package unnamed

import android.app.Application
import android.os.Build
import android.util.Log
import kotlin.jvm.internal.Lambda

/**
 * One converter per [kind]; each instance is shared through the companion fields.
 */
class ConverterSet(arity: Int, @JvmField val kind: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    /**
     * The expected type of obj depends on kind; any other type ends in a ClassCastException from
     * the first cast.
     */
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val args = obj as List<*>
                val item0 = args[0]
                // An element becomes null when it is null, or when it is false and the Av0
                // converter is not an xv0. Otherwise that converter's s function restores it. The
                // trailing !! then makes this element required, so a null result throws
                // NullPointerException.
                val first = (if (item0 == false && Av0.p !is xv0 || item0 == null) null else Av0.p.s.invoke(item0) as wp?)!!
                val item1 = args[1]
                val second = (if (item1 == false && Av0.r !is xv0 || item1 == null) null else Av0.r.s.invoke(item1) as kf0?)!!
                val value = (args[2] as Float?)!!
                // Only the a fields of the restored parts reach Shadow, together with the third
                // element as a Float.
                return Shadow(first.a, second.a, value.toFloat())
            }

            1 -> {
                val args2 = obj as List<*>
                val item0 = args2[0]
                val value0 = (if (item0 == false && Av0.p !is xv0 || item0 == null) null else Av0.p.s.invoke(item0) as wp?)!!
                val item1 = args2[1]
                val value1 = (if (item1 == false && Av0.q !is xv0 || item1 == null) null else Av0.q.s.invoke(item1) as SJ0?)!!
                val item2 = args2[2]
                // Elements converted without !! are optional, so a null or skipped element passes
                // through as null instead of throwing.
                val value2 = if (item2 == false && (Av0.m as Any) !is xv0 || item2 == null) null else (Av0.m.t as Function1<Any?, Any?>).invoke(item2) as WN?
                val value3 = args2[3] as UN?
                val value4 = args2[4] as VN?
                val value6 = args2[6] as String?
                val item7 = args2[7]
                // Indexes 0, 1, 7 and 11 are required; index 5 is never read and null goes into
                // that constructor slot.
                val value7 = (if (item7 == false && Av0.q !is xv0 || item7 == null) null else Av0.q.s.invoke(item7) as SJ0?)!!
                val item8 = args2[8]
                val value8 = if (item8 == false && (Av0.n as Any) !is xv0 || item8 == null) null else (Av0.n.t as Function1<Any?, Any?>).invoke(item8) as Bf?
                val item9 = args2[9]
                val value9 = if (item9 == false && (Av0.k as Any) !is xv0 || item9 == null) null else (Av0.k.t as Function1<Any?, Any?>).invoke(item9) as sJ0?
                val item10 = args2[10]
                val value10 = if (item10 == false && (Av0.s as Any) !is xv0 || item10 == null) null else (Av0.s.t as Function1<Any?, Any?>).invoke(item10) as Y30?
                val item11 = args2[11]
                val value11 = (if (item11 == false && Av0.p !is xv0 || item11 == null) null else Av0.p.s.invoke(item11) as wp?)!!
                val item12 = args2[12]
                val value12 = if (item12 == false && (Av0.j as Any) !is xv0 || item12 == null) null else (Av0.j.t as Function1<Any?, Any?>).invoke(item12) as TextDecoration?
                val item13 = args2[13]
                // The list must hold at least 14 elements, because index 13 is read.
                val value13 = if (item13 == false && (Av0.o as Any) !is xv0 || item13 == null) null else (Av0.o.t as Function1<Any?, Any?>).invoke(item13) as Shadow?
                // The last argument marks which constructor parameters take their defaults.
                return gC0(
                    value0.a, value1.a, value2, value3, value4, null, value6, value7.a,
                    value8, value9, value10, value11.a, value12, value13, 49184
                )
            }

            // obj must be an Int; a boxed Long or other Number fails the cast.
            2 -> return TextDecoration(obj as Int)
            3 -> {
                // Any Number is accepted for either element, for example [1, 2.5] gives sJ0(1f,
                // 2.5f).
                val pair = obj as List<Number>
                return sJ0(pair[0].toFloat(), pair[1].toFloat())
            }

            4 -> {
                val args3 = obj as List<*>
                val item0 = args3[0]
                val first = (if (item0 == false && Av0.q !is xv0 || item0 == null) null else Av0.q.s.invoke(item0) as SJ0?)!!
                val item1 = args3[1]
                val second = (if (item1 == false && Av0.q !is xv0 || item1 == null) null else Av0.q.s.invoke(item1) as SJ0?)!!
                // Both elements go through the same Av0.q converter and must restore to non-null
                // SJ0 values.
                return tJ0(first.a, second.a)
            }

            5 -> {
                val args = obj as List<*>
                val item0 = args[0]
                // All four slots use the Av0.h converter, and each may come back null, giving a
                // GJ0 with a missing style.
                val style0 = if (item0 == false && (Av0.h as Any) !is xv0 || item0 == null) null else (Av0.h.t as Function1<Any?, Any?>).invoke(item0) as gC0?
                val item1 = args[1]
                val style1 = if (item1 == false && (Av0.h as Any) !is xv0 || item1 == null) null else (Av0.h.t as Function1<Any?, Any?>).invoke(item1) as gC0?
                val item2 = args[2]
                val style2 = if (item2 == false && (Av0.h as Any) !is xv0 || item2 == null) null else (Av0.h.t as Function1<Any?, Any?>).invoke(item2) as gC0?
                val item3 = args[3]
                val style3 = if (item3 == false && (Av0.h as Any) !is xv0 || item3 == null) null else (Av0.h.t as Function1<Any?, Any?>).invoke(item3) as gC0?
                return GJ0(style0, style1, style2, style3)
            }

            6 -> {
                val args4 = obj as List<*>
                // The two required Ints are combined by OffsetUtils.toOffset before wrapping; a
                // null in either position throws.
                return IJ0(OffsetUtils.toOffset((args4[0] as Int?)!!, (args4[1] as Int?)!!))
            }

            7 -> {
                var widthDimension: SJ0
                // The value false stands for SJ0.c. Any other value must be a [Float, TJ0] list
                // whose unit and number xe.J packs into one value.
                if (obj == false) {
                    widthDimension = SJ0(SJ0.c)
                } else {
                    val args5 = obj as List<*>
                    val floatValue2 = (args5[0] as Float?)!!.toFloat()
                    val unit = (args5[1] as TJ0?)!!
                    val packed = xe.J(unit.a, floatValue2)
                    widthDimension = SJ0(packed)
                }
                return widthDimension
            }

            8 -> return DO0((obj as String?)!!)
            9 -> return KP0((obj as String?)!!)
            10 -> return (obj as aw0).b
            11 -> {
                // The result is c.d minus c.b, for example 30 - 10 gives 20.
                val c = (obj as aw0).c
                return c.d - c.b
            }

            // The result is the negation of zX.x applied to the i field and 2.
            12 -> return !zX.x((obj as cl0).i, 2)
            13 -> {
                val ex = obj as ev
                val kprefix = "CorruptionException in sessions DataStore in "
                val sdk = Build.VERSION.SDK_INT
                // The process name comes from myProcessName on API 33 and up. On API 28 to 32 it
                // comes from Application.getProcessName, falling back to p4.x() and then to an
                // empty string. Below 28 only p4.x() or the empty string is used.
                val processName = if (sdk >= 33) {
                    android.os.Process.myProcessName()
                } else {
                    (if (sdk >= 28) Application.getProcessName() else null) ?: p4.x() ?: ""
                }
                Log.w(
                    "FirebaseSessionsRepo",
                    kprefix + processName + '.',
                    ex
                )
                // A new Va0(true) is returned as the replacement value after the warning is
                // logged.
                return Va0(true)
            }

            14 -> {
                val ex2 = obj as ev
                val kprefix2 = "CorruptionException in settings DataStore in "
                val sdk = Build.VERSION.SDK_INT
                val processName = if (sdk >= 33) {
                    android.os.Process.myProcessName()
                } else {
                    (if (sdk >= 28) Application.getProcessName() else null) ?: p4.x() ?: ""
                }
                Log.w(
                    "SessionsSettings",
                    kprefix2 + processName + '.',
                    ex2
                )
                // This mirrors kind 13 for the other store, with its own log tag and message.
                return Va0(true)
            }

            // Kinds 15 through 19 ignore obj entirely.
            15 -> return Unit
            16 -> return Unit
            17 -> return Unit
            18 -> return Unit
            19 -> return Unit
            // Kind 20 never returns; every call throws.
            20 -> throw NullPointerException()
            21 -> {
                (obj as BP).a()
                return Unit
            }

            // The high 32 bits hold the first float's raw bits and the low 32 bits hold the
            // second. For example, 0x3F800000_40000000 gives m6(1.0f, 2.0f).
            22 -> {
                val a15 = (obj as cE).a
                return m6(
                    Float.fromBits((a15 shr 32).toInt()),
                    Float.fromBits((a15 and 4294967295L).toInt())
                )
            }

            23 -> {
                val m6 = obj as m6
                // This is the inverse of kind 22. The mask keeps a negative second float from
                // sign-extending into the high half: the raw bits of -1.0f, 0xBF800000, would
                // otherwise fill the upper 32 bits with ones.
                return cE(
                    m6.a.toRawBits().toLong() shl 32 or
                        (m6.b.toRawBits().toLong() and 4294967295L)
                )
            }

            // Kinds 24 to 27 move a single float between aE, l6 and plain numbers. Kind 26 accepts
            // any Number, for example 3 gives l6(3f).
            24 -> return l6((obj as aE).r)
            25 -> return aE((obj as l6).a)
            26 -> return l6((obj as Number).toFloat())
            27 -> return (obj as l6).a
            28 -> {
                // The halves are read as signed Ints before widening to Float, so a low half of
                // 0xFFFFFFFC becomes -4f.
                val a16 = (obj as eX).a
                val int = (a16 shr 32).toInt()
                val int2 = (a16 and 4294967295L).toInt()
                return m6(int.toFloat(), int2.toFloat())
            }

            else -> {
                // Kind 29 and any unlisted kind land here. Math.round rounds half up, so 2.5
                // becomes 3 and -2.5 becomes -2.
                val m62 = obj as m6
                return eX(
                    OffsetUtils.toOffset(
                        Math.round(m62.a),
                        Math.round(m62.b)
                    )
                )
            }
        }
    }

    /**
     * There is one shared instance per kind from 0 to 29, each with arity 1.
     */
    companion object {
        @JvmField val CONVERTER_0 = ConverterSet(1, 0)
        @JvmField val CONVERTER_1 = ConverterSet(1, 1)
        @JvmField val CONVERTER_10 = ConverterSet(1, 10)
        @JvmField val CONVERTER_11 = ConverterSet(1, 11)
        @JvmField val CONVERTER_12 = ConverterSet(1, 12)
        @JvmField val CONVERTER_13 = ConverterSet(1, 13)
        @JvmField val CONVERTER_14 = ConverterSet(1, 14)
        @JvmField val CONVERTER_15 = ConverterSet(1, 15)
        @JvmField val CONVERTER_16 = ConverterSet(1, 16)
        @JvmField val CONVERTER_17 = ConverterSet(1, 17)
        @JvmField val CONVERTER_18 = ConverterSet(1, 18)
        @JvmField val CONVERTER_19 = ConverterSet(1, 19)
        @JvmField val CONVERTER_2 = ConverterSet(1, 2)
        @JvmField val CONVERTER_20 = ConverterSet(1, 20)
        @JvmField val CONVERTER_21 = ConverterSet(1, 21)
        @JvmField val CONVERTER_22 = ConverterSet(1, 22)
        @JvmField val CONVERTER_23 = ConverterSet(1, 23)
        @JvmField val CONVERTER_24 = ConverterSet(1, 24)
        @JvmField val CONVERTER_25 = ConverterSet(1, 25)
        @JvmField val CONVERTER_26 = ConverterSet(1, 26)
        @JvmField val CONVERTER_27 = ConverterSet(1, 27)
        @JvmField val CONVERTER_28 = ConverterSet(1, 28)
        @JvmField val CONVERTER_29 = ConverterSet(1, 29)
        @JvmField val CONVERTER_3 = ConverterSet(1, 3)
        @JvmField val CONVERTER_4 = ConverterSet(1, 4)
        @JvmField val CONVERTER_5 = ConverterSet(1, 5)
        @JvmField val CONVERTER_6 = ConverterSet(1, 6)
        @JvmField val CONVERTER_7 = ConverterSet(1, 7)
        @JvmField val CONVERTER_8 = ConverterSet(1, 8)
        @JvmField val CONVERTER_9 = ConverterSet(1, 9)
    }
}
