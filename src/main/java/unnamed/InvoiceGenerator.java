/*
 * Draws an order invoice onto one A4-sized page (595 by 842 points), top to bottom, moving a
 * running y cursor past each section. Missing seller name or address is filled first from the
 * owner user and then from the product, both looked up through DataManager. The item amount is
 * quantity times unit price; any gap to the order's stored total appears as a discount or a
 * charges row, and the total is also spelled out in crore, lakh and thousand groups.
 * createInvoicePdf writes the page to the file named by invoiceFile and returns a FileProvider
 * URI; openInvoice calls it and passes that same path to PdfViewerActivity. The helpers share one
 * TextPaint and one Paint, so each step sets typeface, size and colour before it draws.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.eltatro.R;
import com.eltatro.activities.PdfViewerActivity;
import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Generates an itemised PDF invoice (A4 portrait) for an {@link Order} using {@link PdfDocument},
 * then opens it with an external PDF viewer via a {@link FileProvider} URI.
 */
public abstract class InvoiceGenerator {

    /**
     * Palette shared by every drawing step; PRIMARY_COLOR is used for the banner, card accents,
     * table header text, total box and bottom strip.
     */
    public static final int PRIMARY_COLOR     = Color.parseColor("#084A69");
    public static final int SLATE_COLOR = Color.parseColor("#5D6D7E");
    public static final int BORDER_COLOR  = Color.parseColor("#EBEDEF");
    public static final int TEXT_DARK_COLOR = Color.parseColor("#1F2430");
    public static final int TEXT_MUTED_COLOR  = Color.parseColor("#6B7280");
    public static final int DIVIDER_COLOR  = Color.parseColor("#E3E6EB");
    public static final int CARD_BACKGROUND_COLOR = Color.parseColor("#F5F7FA");
    public static final int HIGHLIGHT_COLOR = Color.parseColor("#E6F0F5");

    /**
     * Page geometry in PDF points; it must match the size passed to PageInfo.Builder.
     */
    private static final float PAGE_WIDTH  = 595f;
    private static final float PAGE_HEIGHT  = 842f;
    private static final float MARGIN = 40f;
    /**
     * Equals PAGE_WIDTH minus two margins (595 - 2 × 40 = 515), so it has to be changed by hand if
     * either of them changes.
     */
    private static final float CONTENT_WIDTH = 515f;

    /**
     * Indexed directly by a value from 0 to 19, with no word for zero, so toWordsUpTo99 can look
     * up any value below twenty in one step.
     */
    public static final String[] UNIT_WORDS = {
            "", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten",
            "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen",
            "Eighteen", "Nineteen"
    };
    /**
     * Indexed by the tens digit; slots 0 and 1 are never read because values below 20 go through
     * UNIT_WORDS instead.
     */
    public static final String[] TENS_WORDS = {
            "", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety"
    };

    /**
     * Builds and persists an invoice PDF for the passed order, returning the content URI
     * of the generated file, or null if PDF creation failed.
     */
    @Nullable
    public static Uri createInvoicePdf(@NonNull Context context, @NonNull Order order) {
        // The document is closed in the finally block whether writing succeeds or fails.
        PdfDocument document = new PdfDocument();
        // All content goes onto this single page, numbered 1.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(595, 842, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so shapes and text are drawn with smooth edges.
        Paint fillPaint = new Paint(1);
        TextPaint textPaint = new TextPaint(1);

        // Locale.ENGLISH keeps month names and the AM/PM marker in English whatever the device
        // language is.
        SimpleDateFormat headerDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat accurateDateFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH);

        // 1. Top header banner (height 112px)
        float HEADER_HEIGHT = 112f;
        fillPaint.setColor(PRIMARY_COLOR);
        // The banner runs edge to edge, ignoring MARGIN, from y 0 to 112.
        canvas.drawRect(0, 0, PAGE_WIDTH, HEADER_HEIGHT, fillPaint);

        // Brand Name (logo treatment)
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD));
        textPaint.setTextSize(26f);
        // drawText takes the baseline as y, so 56 is where the bottom of the letters sits, not
        // their top.
        canvas.drawText("MarketNest", MARGIN, 56f, textPaint);

        textPaint.setTypeface(android.graphics.Typeface.DEFAULT);
        textPaint.setTextSize(10f);
        textPaint.setColor(Color.argb(200, 255, 255, 255));
        canvas.drawText("Buy & sell near you", MARGIN, 74f, textPaint);

        // Invoice title
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD));
        textPaint.setTextSize(22f);
        String invoiceStr = "INVOICE";
        // Right-aligns by starting at the right margin minus the measured width, so the text ends
        // at x 555; the paint must already hold the final size and typeface when measuring.
        canvas.drawText(invoiceStr, PAGE_WIDTH - MARGIN - textPaint.measureText(invoiceStr), 50f, textPaint);

        // Invoice Number details
        textPaint.setTypeface(android.graphics.Typeface.DEFAULT);
        textPaint.setTextSize(11f);
        textPaint.setColor(Color.argb(220, 255, 255, 255));
        
        // Shows only the short form of the ID, the same value used for the file name and the
        // viewer title.
        String orderIdStr = "No. " + shortOrderId(order.getOrderId());
        canvas.drawText(orderIdStr, PAGE_WIDTH - MARGIN - textPaint.measureText(orderIdStr), 70f, textPaint);
        String orderDateStr = "Date: " + headerDateFormat.format(new Date(order.getTimestamp()));
        canvas.drawText(orderDateStr, PAGE_WIDTH - MARGIN - textPaint.measureText(orderDateStr), 86f, textPaint);

        // Starts the body at 136, the same top that drawPartyBlock hard-codes for its cards; the
        // two must change together.
        float y = HEADER_HEIGHT + 24f;

        // 2. Parties Blocks (Sold By & Billed To)
        String sellerName = order.getSellerName();
        String sellerMobile = order.getSellerMobile();
        String sellerAddress = order.getSellerAddress();
        // Fallback chain for the seller: order fields first, then the owner user, then the
        // product's owner name and location, each filling only what is still empty.
        if (TextUtils.isEmpty(sellerName) || TextUtils.isEmpty(sellerAddress)) {
            User owner = DataManager.getInstance().getUserById(order.getOwnerId());
            if (owner != null) {
                if (TextUtils.isEmpty(sellerName)) sellerName = owner.getName();
                if (TextUtils.isEmpty(sellerAddress)) sellerAddress = owner.getAddress();
            }
            if (TextUtils.isEmpty(sellerName) || TextUtils.isEmpty(sellerAddress)) {
                // The product is looked up only when the owner lookup left a field empty or found
                // no user.
                Product product = DataManager.getInstance().getProductById(order.getProductId());
                if (product != null) {
                    if (TextUtils.isEmpty(sellerName)) sellerName = product.getOwnerName();
                    if (TextUtils.isEmpty(sellerAddress)) sellerAddress = product.getLocation();
                }
            }
        }

        // Kept in an array because the formatted mobile at index 1 is reused later for the footer
        // contact line; a null mobile becomes an empty string.
        String[] sellerDetails = {
                trimOrEmpty(sellerName),
                sellerMobile == null ? "" : PhoneFormatter.format(sellerMobile),
                trimOrEmpty(sellerAddress)
        };
        // Both cards are drawn at the same top and the taller height is kept so later content
        // clears both; the second card starts at 40 + 249.5 + 16 = 305.5 and ends at 555, the
        // right margin.
        float partyHeight = Math.max(
                drawPartyBlock(canvas, fillPaint, textPaint, MARGIN, "SOLD BY",
                        sellerDetails[0], sellerDetails[1], sellerDetails[2]),
                drawPartyBlock(canvas, fillPaint, textPaint, 305.5f, "BILLED TO",
                        order.getBuyerName(), order.getBuyerMobile(), order.getBuyerAddress()));
        
        y += partyHeight;

        // 3. Order details row (id, date, status)
        y += 22f;
        
        textPaint.setColor(TEXT_MUTED_COLOR);
        textPaint.setTypeface(android.graphics.Typeface.DEFAULT);
        textPaint.setTextSize(9f);
        
        // Quantity, rate and amount columns use these x values as right edges for right-aligned
        // numbers, while ORDER DATE and STATUS use dateX and col3X as left edges.
        float col1X = MARGIN; // Description
        float col2X = 338.69998f; // Quantity
        float col3X = 441.69998f; // Rate
        // 595 - 40 - 12 = 543, the same right edge drawSummaryRow uses, so amounts, summary values
        // and the total line up.
        float col4X = PAGE_WIDTH - MARGIN - 12f;  // Amount
        float dateX = 271.75f; // Order date
        
        canvas.drawText("ORDER ID", col1X, y, textPaint);
        canvas.drawText("ORDER DATE", dateX, y, textPaint);
        canvas.drawText("STATUS", col3X, y, textPaint);

        y += 15f;

        textPaint.setColor(TEXT_DARK_COLOR);
        textPaint.setTextSize(10.5f);
        // The ID is cut with an ellipsis at 221.45 points, ending at x 261.45, about 10 points
        // before the date column at 271.75.
        canvas.drawText(TextUtils.ellipsize(trimOrEmpty(order.getOrderId()), textPaint, 221.45f,
                TextUtils.TruncateAt.END).toString(), col1X, y, textPaint);
        canvas.drawText(accurateDateFormat.format(new Date(order.getTimestamp())), dateX, y, textPaint);

        // Draw Status pill badge
        String statusStr = order.getStatus();
        // The cancelled flag wins over the status string; any other string, including null, is
        // shown as PENDING in amber.
        int statusColor;
        int statusBgColor;
        String statusText;
        if (order.isCancelled()) {
            statusColor = Color.parseColor("#B3261E");
            statusBgColor = Color.parseColor("#FCE8E6");
            statusText = "CANCELLED";
        } else if ("COMPLETED".equals(statusStr)) {
            statusColor = Color.parseColor("#1E8E3E");
            statusBgColor = Color.parseColor("#E6F4EA");
            statusText = "COMPLETED";
        } else if ("SHIPPED".equals(statusStr)) {
            statusColor = PRIMARY_COLOR;
            statusBgColor = HIGHLIGHT_COLOR;
            statusText = "SHIPPED";
        } else if ("CONFIRMED".equals(statusStr)) {
            statusColor = PRIMARY_COLOR;
            statusBgColor = HIGHLIGHT_COLOR;
            statusText = "CONFIRMED";
        } else {
            statusColor = Color.parseColor("#9A6700");
            statusBgColor = Color.parseColor("#FFF4D6");
            statusText = "PENDING";
        }
        
        textPaint.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD));
        textPaint.setTextSize(9f);
        // The pill is the label width plus 8 points of padding on each side and spans from 11
        // above the baseline to 5 below it.
        float pillWidth = textPaint.measureText(statusText) + 16f;
        fillPaint.setColor(statusBgColor);
        canvas.drawRoundRect(new RectF(col3X, y - 11f, col3X + pillWidth, y + 5f), 8f, 8f, fillPaint);
        textPaint.setColor(statusColor);
        canvas.drawText(statusText, col3X + 8f, y + 1f, textPaint);

        // Items table header row background strip
        y += 26f;
        fillPaint.setColor(HIGHLIGHT_COLOR);
        // Header strip is 28 points tall across the content width; its labels sit on the baseline
        // at y + 18.
        canvas.drawRoundRect(new RectF(MARGIN, y, PAGE_WIDTH - MARGIN, y + 28f), 6f, 6f, fillPaint);
        
        textPaint.setColor(PRIMARY_COLOR);
        textPaint.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD));
        textPaint.setTextSize(10.5f);
        canvas.drawText("ITEM", MARGIN + 12f, y + 18f, textPaint);
        // Each header is right-aligned to its column edge so it lines up with the right-aligned
        // values drawn below it.
        canvas.drawText("QTY", col2X - textPaint.measureText("QTY"), y + 18f, textPaint);
        canvas.drawText("RATE", col3X - textPaint.measureText("RATE"), y + 18f, textPaint);
        canvas.drawText("AMOUNT", col4X - textPaint.measureText("AMOUNT"), y + 18f, textPaint);

        y += 28f;

        // 7. Rows Items Table
        double unitPrice = order.getProductPrice();
        // The subtotal is recomputed from quantity and price rather than read from the order;
        // rounding to two decimals removes float noise, e.g. 3 × 1.1 gives 3.3000000000000003,
        // times 100 rounds to 330, giving 3.3.
        double calculatedSubtotal = order.getQuantity() * unitPrice;
        double exactRoundedSubtotal = Math.round(calculatedSubtotal * 100.0) / 100.0;
        // The stored total is rounded the same way, so both sides of the later difference have at
        // most two decimals.
        double exactRoundedTotal = Math.round(order.getTotalAmount() * 100.0) / 100.0;

        y += 10f;
        textPaint.setColor(TEXT_DARK_COLOR);
        textPaint.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD));
        textPaint.setTextSize(11.5f);
        
        String productNameStr = trimOrEmpty(order.getProductName());
        // The name gets 338.7 - 40 - 72 = 226.7 points and at most two lines; the returned height
        // decides where the rate caption and the next section go.
        float rowH = drawWrappedText(canvas, productNameStr, col1X + 12f, y, col2X - col1X - 72f, textPaint, 2);
        
        textPaint.setTypeface(android.graphics.Typeface.DEFAULT);
        textPaint.setTextSize(9f);
        textPaint.setColor(TEXT_MUTED_COLOR);
        // Maps the unit to the caption word: gram and kilogram become g and kg, the other listed
        // units keep their name, and null or anything unlisted becomes piece.
        String quantityUnitStr = order.getQuantityUnit();
        String unitSymbol;
        if (quantityUnitStr == null) {
            unitSymbol = "piece";
        } else {
            switch (quantityUnitStr) {
                case "gram":
                    unitSymbol = "g";
                    break;
                case "kilogram":
                    unitSymbol = "kg";
                    break;
                case "litre":
                    unitSymbol = "litre";
                    break;
                case "quintal":
                    unitSymbol = "quintal";
                    break;
                case "ton":
                    unitSymbol = "ton";
                    break;
                case "dozen":
                    unitSymbol = "dozen";
                    break;
                case "packet":
                    unitSymbol = "packet";
                    break;
                case "bunch":
                    unitSymbol = "bunch";
                    break;
                case "plate":
                    unitSymbol = "plate";
                    break;
                case "tray":
                    unitSymbol = "tray";
                    break;
                default:
                    unitSymbol = "piece";
                    break;
            }
        }
        // Placed 11 points below the wrapped name, so a two-line name pushes the caption down.
        canvas.drawText("Rate per " + unitSymbol, col1X + 12f, y + rowH + 11f, textPaint);

        textPaint.setColor(TEXT_DARK_COLOR);
        textPaint.setTextSize(11f);
        // The quantity label comes from QuantityUnits, separately from the caption word chosen
        // above.
        String qtyStr = order.getQuantity() + " " + QuantityUnits.LABELS[QuantityUnits.indexOf(order.getQuantityUnit())];
        // Quantity, rate and amount share the baseline y + 12, just under the first line of the
        // name.
        canvas.drawText(qtyStr, col2X - textPaint.measureText(qtyStr), y + 12f, textPaint);
        String rateStr = PriceFormatter.formatPrice(unitPrice);
        canvas.drawText(rateStr, col3X - textPaint.measureText(rateStr), y + 12f, textPaint);
        String amountStr = PriceFormatter.formatPrice(exactRoundedSubtotal);
        canvas.drawText(amountStr, col4X - textPaint.measureText(amountStr), y + 12f, textPaint);

        // Advances past the name, the caption and a gap; only the name's height varies.
        y = y + rowH + 22f;

        // 8. Summary calculations
        double finalDiscrepancy = Math.round((exactRoundedTotal - exactRoundedSubtotal) * 100.0) / 100.0;

        fillPaint.setColor(DIVIDER_COLOR);
        fillPaint.setStrokeWidth(1f);
        // Drawn with fillPaint, which is why its stroke width is set to 1 here.
        canvas.drawLine(MARGIN, y, PAGE_WIDTH - MARGIN, y, fillPaint);
        
        y += 18f;
        textPaint.setTextSize(11f);
        // Subtotal Line
        String subtotalStr = PriceFormatter.formatPrice(exactRoundedSubtotal);
        // drawSummaryRow returns y + 20, so each row it draws pushes the next one down.
        y = drawSummaryRow(canvas, textPaint, "Subtotal", subtotalStr, y, TEXT_MUTED_COLOR, TEXT_DARK_COLOR);
        
        // Differences smaller than half a paisa either way add no row; e.g. subtotal 100 and total
        // 95 gives -5 and a green Discount row showing 5, while total 120 gives a charges row
        // showing 20.
        if (finalDiscrepancy < -0.004) {
            String discountStr = "- " + PriceFormatter.formatPrice(-finalDiscrepancy);
            y = drawSummaryRow(canvas, textPaint, "Discount", discountStr, y, TEXT_MUTED_COLOR, Color.parseColor("#1E8E3E"));
        } else if (finalDiscrepancy > 0.004) {
            String surchargeStr = PriceFormatter.formatPrice(finalDiscrepancy);
            y = drawSummaryRow(canvas, textPaint, "Delivery / other charges", surchargeStr, y, TEXT_MUTED_COLOR, TEXT_DARK_COLOR);
        }

        
        y += 4f;
        // Draw Total Row banner
        float totalBoxWidth = 243.75f;
        fillPaint.setColor(PRIMARY_COLOR);
        // The box is 243.75 wide and right-aligned to the margin, so it starts at 595 - 40 -
        // 243.75 = 311.25 and is 34 tall.
        canvas.drawRoundRect(new RectF(PAGE_WIDTH - MARGIN - totalBoxWidth, y, PAGE_WIDTH - MARGIN, y + 34f), 8f, 8f, fillPaint);
        
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD));
        textPaint.setTextSize(13f);
        canvas.drawText("TOTAL", PAGE_WIDTH - MARGIN - totalBoxWidth + 12f, y + 22f, textPaint);
        textPaint.setTextSize(15f);
        String totalStr = PriceFormatter.formatPrice(exactRoundedTotal);
        // Right-aligned to 543, the same edge as the amount column and summary values; measured
        // after switching to size 15.
        canvas.drawText(totalStr, col4X - textPaint.measureText(totalStr), y + 23f, textPaint);

        // Moves past the 34-point box plus spacing before the words block.
        y += 52f;

        // 9. Total in words block
        textPaint.setTypeface(android.graphics.Typeface.DEFAULT);
        textPaint.setTextSize(9f);
        textPaint.setColor(TEXT_MUTED_COLOR);
        canvas.drawText("AMOUNT IN WORDS", MARGIN, y, textPaint);
        // Only 4 points of gap because drawWrappedText takes the top of the text as y, not its
        // baseline.
        y += 4f;
        
        textPaint.setTextSize(10.5f);
        textPaint.setColor(TEXT_DARK_COLOR);
        
        // The small epsilon stops a total stored just under a whole number from flooring one rupee
        // low; e.g. 1234.56 gives 1234 rupees and round(0.56 × 100) = 56 paise.
        long wholeNumbers = (long) Math.floor(exactRoundedTotal + 1e-6);
        int paise = (int) Math.round((exactRoundedTotal - wholeNumbers) * 100);
        // If the fraction rounds up to a full rupee, it is carried into the rupee count instead of
        // printing 100 paise.
        if (paise == 100) {
            wholeNumbers++;
            paise = 0;
        }

        StringBuilder amountInWords = new StringBuilder();
        // Indian grouping, e.g. 123456789 gives 12 crore, 34 lakh, 56 thousand and 789, because
        // lakhs and thousands are taken modulo 100.
        long crores = wholeNumbers / 10000000L;
        long lakhs = (wholeNumbers / 100000L) % 100L;
        long thousands = (wholeNumbers / 1000L) % 100L;
        int remainder = (int) (wholeNumbers % 1000L);

        if (crores > 0) {
            // Crore counts above 999 are written as digits because toWordsUpTo999 only covers 0 to
            // 999.
            amountInWords.append(crores > 999 ? String.valueOf(crores) : toWordsUpTo999((int) crores)).append(" Crore ");
        }
        if (lakhs > 0) {
            amountInWords.append(toWordsUpTo99((int) lakhs)).append(" Lakh ");
        }
        if (thousands > 0) {
            amountInWords.append(toWordsUpTo99((int) thousands)).append(" Thousand ");
        }
        if (remainder > 0) {
            amountInWords.append(toWordsUpTo999(remainder));
        }

        String wordsAmount = amountInWords.toString().trim();
        // Groups that are zero add nothing, so an amount below one rupee leaves the builder blank
        // and is shown as Zero.
        if (wordsAmount.isEmpty()) {
            wordsAmount = "Zero";
        }
        String fullAmountInWords = "Rupees " + wordsAmount;
        // E.g. 1234.56 reads Rupees One Thousand Two Hundred Thirty-Four and Fifty-Six Paise Only.
        if (paise > 0) {
            fullAmountInWords += " and " + toWordsUpTo99(paise) + " Paise";
        }
        fullAmountInWords += " Only";
        
        // Limited to two lines with an ending ellipsis; the returned height is not needed because
        // nothing flows below it.
        drawWrappedText(canvas, fullAmountInWords, MARGIN, y, CONTENT_WIDTH, textPaint, 2);

        // 9.5 Watermark: CANCELLED order watermark (rotated around the page centre)
        if (order.isCancelled()) {
            // save and restore confine the rotation to the watermark, so the footer drawn next is
            // upright.
            canvas.save();
            canvas.rotate(-30f, PAGE_WIDTH / 2f, PAGE_HEIGHT / 2f);
            // Alpha 28 of 255 keeps the watermark faint, since it is drawn over the body content
            // already on the page.
            textPaint.setColor(Color.argb(28, 200, 30, 30));
            textPaint.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD));
            textPaint.setTextSize(90f);
            String watermarkText = "CANCELLED";
            float textWidth = textPaint.measureText(watermarkText);
            // Centred horizontally in unrotated coordinates, then turned 30 degrees about the page
            // centre.
            canvas.drawText(watermarkText, (PAGE_WIDTH - textWidth) / 2f, PAGE_HEIGHT / 2f, textPaint);
            canvas.restore();
        }

        // 10. Footer Section pinned to bottom
        float footerY = PAGE_HEIGHT - 92f;
        
        // Divider on top of footer element
        fillPaint.setColor(DIVIDER_COLOR);
        canvas.drawLine(MARGIN, footerY, PAGE_WIDTH - MARGIN, footerY, fillPaint);

        textPaint.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD));
        textPaint.setTextSize(11.5f);
        textPaint.setColor(PRIMARY_COLOR);
        String footerTitle = "Thank you for shopping on MarketNest!";
        canvas.drawText(footerTitle, (PAGE_WIDTH - textPaint.measureText(footerTitle)) / 2f, footerY + 22f, textPaint);

        textPaint.setTypeface(android.graphics.Typeface.DEFAULT);
        textPaint.setTextSize(9f);
        textPaint.setColor(TEXT_MUTED_COLOR);
        String supportMessage = "";
        // The contact line appears only when the formatted seller mobile is not empty.
        if (!TextUtils.isEmpty(sellerDetails[1])) {
            supportMessage = "Questions about this order? Contact the seller: " + sellerDetails[1];
        }
        if (!supportMessage.isEmpty()) {
            canvas.drawText(supportMessage, (PAGE_WIDTH - textPaint.measureText(supportMessage)) / 2f, footerY + 38f, textPaint);
        }
        String disclaimer = "This is a computer-generated invoice and does not need a signature.";
        canvas.drawText(disclaimer, (PAGE_WIDTH - textPaint.measureText(disclaimer)) / 2f, footerY + 52f, textPaint);

        // Small colored strip at very bottom of page
        fillPaint.setColor(PRIMARY_COLOR);
        // A 10-point strip along the bottom edge, matching the top banner colour.
        canvas.drawRect(0, PAGE_HEIGHT - 10f, PAGE_WIDTH, PAGE_HEIGHT, fillPaint);

        // The page must be finished before writeTo is called.
        document.finishPage(page);

        File outputFile = invoiceFile(context, order);
        File cacheDir = outputFile.getParentFile();
        // Creates the pdfs folder under the external cache on first use.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        // The stream is closed by try-with-resources; the document is closed in finally on both
        // the success and the failure path.
        try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
            document.writeTo(fileOutputStream);
            // The authority is the package name plus .provider and must match a FileProvider the
            // app declares, with a path that covers this folder.
            return FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".provider",
                    outputFile);
        } catch (IOException exception) {
            // A write failure returns null, which openInvoice turns into an error toast.
            exception.printStackTrace();
            return null;
        } finally {
            document.close();
        }
    }

    /**
     * Generates the invoice PDF for the order and shows it in the app's PDF viewer.
     */
    public static void openInvoice(@NonNull Context context, @Nullable Order order) {
        // A null order does nothing: no file is written and no screen opens.
        if (order == null) return;

        Uri invoiceUri = createInvoicePdf(context, order);
        if (invoiceUri == null) {
            AppUtils.showToast(context, context.getString(R.string.msg_invoice_open_failed), 0);
            return;
        }

        // The app's own viewer shows the written file; from there it can be shared or opened
        // with another app.
        Intent viewIntent = new Intent(context, PdfViewerActivity.class);
        // The viewer gets a plain file path, not the content URI; invoiceFile rebuilds the same
        // path that createInvoicePdf just wrote, because both derive it from shortOrderId.
        viewIntent.putExtra("pdf_file", invoiceFile(context, order).getPath());
        viewIntent.putExtra("pdf_title", "Invoice #" + shortOrderId(order.getOrderId()));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(viewIntent);
    }

    // ---------------------------------------------------------------------------------------
    // PDF Helpers
    // ---------------------------------------------------------------------------------------

    /**
     * Where an order's invoice is written. The name is derived from shortOrderId, so regenerating
     * the same order overwrites its earlier file.
     */
    public static File invoiceFile(@NonNull Context context, @NonNull Order order) {
        // The pdfs folder sits under the app's external cache directory.
        File cacheDir = new File(context.getExternalCacheDir(), "pdfs");
        return new File(cacheDir, "MarketNest_invoice_" + shortOrderId(order.getOrderId()) + ".pdf");
    }

    public static String trimOrEmpty(@Nullable String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Removes dashes, keeps the last eight characters and upper-cases them; e.g.
     * a1b2-c3d4-e5f6-7890 becomes E5F67890, and null becomes an empty string.
     */
    public static String shortOrderId(@Nullable String orderId) {
        String clean = trimOrEmpty(orderId).replace("-", "");
        if (clean.length() > 8) {
            clean = clean.substring(clean.length() - 8);
        }
        return clean.toUpperCase(Locale.ENGLISH);
    }

    /**
     * Valid for 0 to 999; e.g. 305 gives Three Hundred Five, 300 gives Three Hundred with no
     * trailing space, and 0 adds no words.
     */
    public static String toWordsUpTo999(int num) {
        String words = "";
        if (num >= 100) {
            words += UNIT_WORDS[num / 100] + " Hundred";
            if (num % 100 != 0) {
                words += " ";
            }
        }
        if (num % 100 != 0) {
            words += toWordsUpTo99(num % 100);
        }
        return words;
    }

    /**
     * Valid for 0 to 99; e.g. 47 gives Forty-Seven, 40 gives Forty and 13 comes straight from
     * UNIT_WORDS.
     */
    public static String toWordsUpTo99(int num) {
        if (num < 20) {
            return UNIT_WORDS[num];
        }
        return TENS_WORDS[num / 10] + (num % 10 != 0 ? "-" + UNIT_WORDS[num % 10] : "");
    }

    /**
     * A StaticLayout draws at the canvas origin, so the canvas is moved to (x, y) and restored
     * afterwards; y is the top of the text, and the returned layout height lets callers place what
     * follows.
     */
    public static float drawWrappedText(@NonNull Canvas canvas, @Nullable String text, float x, float y, float maxWidth,
                                        @NonNull TextPaint textPaint, int maxLines) {
        String safeText = trimOrEmpty(text);
        StaticLayout layout = buildStaticLayout(safeText, maxWidth, textPaint, maxLines);
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
        return layout.getHeight();
    }

    /**
     * Width is truncated to an int and kept at least 1; text past maxLines ends in an ellipsis,
     * and 1.5 points are added between lines.
     */
    public static StaticLayout buildStaticLayout(@NonNull String text, float maxWidth, @NonNull TextPaint textPaint,
                                                 int maxLines) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, Math.max(1, (int) maxWidth))
                .setMaxLines(maxLines)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setLineSpacing(1.5f, 1f)
                .build();
    }

    /**
     * Measures name and address first to get the card height, draws the card, then draws text
     * inside it; measuring and drawing must use the same size and typeface or the card will not
     * fit its text.
     */
    public static float drawPartyBlock(@NonNull Canvas canvas, @NonNull Paint fillPaint, @NonNull TextPaint textPaint,
                                       float x, @NonNull String title, @Nullable String name, @Nullable String mobile,
                                       @Nullable String address) {
        final float width = 249.5f;
        // Leaves 14 points of padding on each side of the 249.5-point card.
        final float innerWidth = width - 28f;

        textPaint.setTextSize(11.5f);
        textPaint.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD));
        // An empty name is measured as a dash, the same text drawn below, so the measured and
        // drawn heights match.
        float nameH = buildStaticLayout(trimOrEmpty(trimOrEmpty(name).isEmpty() ? "-" : name), innerWidth, textPaint, 2).getHeight();
        
        textPaint.setTypeface(android.graphics.Typeface.DEFAULT);
        textPaint.setTextSize(10f);
        float addrH = TextUtils.isEmpty(address) ? 0f : buildStaticLayout(trimOrEmpty(address), innerWidth, textPaint, 3).getHeight();
        
        // Title area 32, name height, 15 for a mobile line, address height plus 4, bottom padding
        // 14; e.g. a 16-point name, a mobile and a 30-point address give 32 + 16 + 15 + 34 + 14 =
        // 111.
        float height = 32f + nameH + (TextUtils.isEmpty(mobile) ? 0 : 15) + (addrH > 0 ? addrH + 4f : 0) + 14f;
        
        fillPaint.setColor(CARD_BACKGROUND_COLOR);
        // The card top is fixed at 136 and does not come from the caller's y.
        float partyRectY = 136f;
        canvas.drawRoundRect(new RectF(x, partyRectY, x + width, partyRectY + height), 10f, 10f, fillPaint);
        
        fillPaint.setColor(PRIMARY_COLOR);
        // A 4-point primary-coloured bar on the left edge of the card.
        canvas.drawRoundRect(new RectF(x, partyRectY, x + 4f, partyRectY + height), 2f, 2f, fillPaint);
        
        textPaint.setColor(PRIMARY_COLOR);
        textPaint.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD));
        textPaint.setTextSize(9f);
        float titleY = partyRectY + 23f; 
        canvas.drawText(title, x + 14f, titleY, textPaint);
        
        textPaint.setColor(TEXT_DARK_COLOR);
        textPaint.setTextSize(11.5f);
        float nameHt = drawWrappedText(canvas, trimOrEmpty(name).isEmpty() ? "-" : name, x + 14f, titleY + 8f, innerWidth, textPaint, 2);
        
        // Detail lines start below the name's actual drawn height.
        float detailY = titleY + 8f + nameHt;
        textPaint.setTypeface(android.graphics.Typeface.DEFAULT);
        textPaint.setTextSize(10f);
        if (!TextUtils.isEmpty(mobile)) {
            textPaint.setColor(TEXT_DARK_COLOR);
            // After the mobile line, the cursor moves 15 points, matching the 15 in the height
            // formula.
            canvas.drawText(mobile, x + 14f, detailY + 12f, textPaint);
            detailY += 15f;
        }
        
        if (addrH > 0) {
            textPaint.setColor(TEXT_MUTED_COLOR);
            // Drawn 4 points below the cursor, matching the + 4 in the height formula, with the
            // same three-line limit used when measuring.
            drawWrappedText(canvas, address, x + 14f, detailY + 4f, innerWidth, textPaint, 3);
        }
        
        // Returns the measured card height, which the caller uses to advance its y.
        return height;
    }

    /**
     * Labels start at x 323.25 and values end at 543; the caller's text size is kept, and y is a
     * baseline; the result is y + 20 for the next row.
     */
    public static float drawSummaryRow(@NonNull Canvas canvas, @NonNull TextPaint textPaint, @NonNull String label,
                                       @NonNull String value, float y, int labelColor, int valueColor) {
        float labelX = 323.25f;
        float valueEndX = 543f;
        textPaint.setTypeface(android.graphics.Typeface.DEFAULT);
        textPaint.setColor(labelColor);
        canvas.drawText(label, labelX, y, textPaint);
        textPaint.setColor(valueColor);
        canvas.drawText(value, valueEndX - textPaint.measureText(value), y, textPaint);
        return y + 20f;
    }
}
