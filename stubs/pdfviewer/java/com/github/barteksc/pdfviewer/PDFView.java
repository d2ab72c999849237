// Stand-in for com.github.barteksc.pdfviewer.PDFView, written for the app's PDF screen; not the real library.
// load() renders every page with android.graphics.pdf.PdfRenderer into ImageViews stacked in a scroll view;
// where PdfRenderer cannot run, it counts the pages in the file and shows the count instead.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This stub is a ScrollView of ImageViews with no zoom, swipe or page snapping, while the real
 * PDFView is a RelativeLayout that draws its pages itself.
 */
public class PDFView extends ScrollView {
    private static final int MAX_PAGE_WIDTH = 1080;
    private final LinearLayout pages;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnLoadCompleteListener loadListener;
        private OnErrorListener errorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.loadListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }

    /**
     * This runs on the calling thread, so loadComplete or onError fires before load() returns; the
     * real library decodes in the background and reports later.
     */
    private void load(Configurator config) {
        pages.removeAllViews();
        int pageCount;
        try {
            pageCount = render(config.file);
        } catch (Throwable t) {
            pages.removeAllViews();
            if (config.errorListener != null) {
                config.errorListener.onError(t);
            }
            return;
        }
        final int page = Math.max(0, Math.min(config.defaultPage, pageCount - 1));
        if (page > 0 && pages.getChildCount() > page) {
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, pages.getChildAt(page).getTop());
                }
            });
        }
        if (config.loadListener != null) {
            config.loadListener.loadComplete(pageCount);
        }
    }

    private int render(File file) throws IOException {
        try {
            int count = renderPages(file);
            if (count > 0) {
                return count;
            }
        } catch (Throwable ignored) {
            // PdfRenderer not usable here: fall back to the page count
        }
        pages.removeAllViews();
        int count = countPages(file);
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("共" + count + "页");
        pages.addView(text, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return count;
    }

    /**
     * Every page is drawn into a whole bitmap up front, at most 1080 px wide; the real view
     * decodes through Pdfium and draws only the visible parts, at the current zoom.
     */
    private int renderPages(File file) throws IOException {
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        PdfRenderer renderer = new PdfRenderer(fd);
        try {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            width = Math.max(1, Math.min(width, MAX_PAGE_WIDTH));
            int count = renderer.getPageCount();
            for (int i = 0; i < count; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                pages.addView(image, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return count;
        } finally {
            renderer.close();
            fd.close();
        }
    }

    private static int countPages(File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            copy(in, bytes);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("not a PDF file");
        }
        int count = 0;
        Matcher page = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(text);
        while (page.find()) {
            count++;
        }
        if (count == 0) {
            Matcher total = Pattern.compile("/Count\\s+(\\d+)").matcher(text);
            while (total.find()) {
                count = Math.max(count, Integer.parseInt(total.group(1)));
            }
        }
        return Math.max(count, 1);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
