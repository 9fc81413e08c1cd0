/*
 * Shows the app's manual PDF in an embedded reader. On creation it reuses a fresh cached copy from
 * a subfolder of the app cache. Otherwise it deletes any stale copy and starts a download task,
 * which calls back into onResult. onResult opens the document in the reader, and closes the
 * activity on cancel or on an open failure. onDestroy closes the document.
 */
package com.gallaza.pdcviewer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.RelativeLayout;

import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Page;
import com.radaee.reader.PDFReader;
import com.radaee.view.PDFVPage;

import java.io.File;
import java.util.Date;
import java.util.Locale;

public class ManualViewAct extends Activity implements com.gallaza.pdcviewer.Utils.ResultListener, com.radaee.reader.PDFReader.PDFReaderListener
{
        public PDFReader m_pdf_reader;
        private Document m_pdf_doc;
        private RelativeLayout m_pdf_layout;
        private final String m_pdf_manual_url = "https://www.vendor.example/Manuals/Vendor_PDF_Android_Viewer.pdf";
        private final String m_pdf_manual_name = "Vendor_PDF_Android_Viewer.pdf";

        public boolean OnPDFSingleTapped(float x, float y)
        {
                return false;
        }

        public void OnAnnotClicked(PDFVPage vpage, Page.Annotation annotation)
        {
                // Any clicked annotation is executed at once through the reader, without asking
                // the user.
                m_pdf_reader.PDFPerformAnnot();
        }

        ;

        public void OnSelectEnd(String text)
        {
        }

        public void OnPageChanged(int page)
        {
        }

        public void OnOpenJS(String path)
        {
        }

        ;

        public void onCreate(Bundle savedInstanceState)
        {
                super.onCreate(savedInstanceState);
                this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
                if(this.getActionBar() != null)
                        this.getActionBar().hide();
                LayoutInflater inflater = LayoutInflater.from(this);
                m_pdf_layout = (RelativeLayout) inflater.inflate(R.layout.activity_manualviewer, null);
                m_pdf_reader = m_pdf_layout.findViewById(R.id.pdcview);
                setContentView(m_pdf_layout);

                // The cache subfolder expected to hold the downloaded manual. If the folder does
                // not exist, the download starts straight away.
                File downloadDir = new File(this.getCacheDir() + com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) ""));
                if(downloadDir.exists()) {
                        File manualFile = new File(downloadDir.getPath() + com.gallaza.pdcviewer.a.a.locklizardp.decode((Object) "") + m_pdf_manual_name);
                        if (manualFile.exists()) {
                                // The age window is 3*60*60*1000 = 10,800,000 ms. Because the test
                                // uses <=, a file exactly that old is still reused.
                                Date now = new Date();
                                // Reuse the cached manual for up to three hours
                                if (now.getTime() - manualFile.lastModified() <= 3*60*60*1000) {
                                        // A fresh cached copy takes the same onResult path a
                                        // finished download uses, and creation then stops.
                                        onResult(false, manualFile.getPath());
                                        return;
                                }
                                manualFile.delete();
                        }
                }
                // The activity serves as both the context and the result listener, so the finished
                // download reports back through onResult.
                com.gallaza.pdcviewer.Utils.FileDownloadTask down = new com.gallaza.pdcviewer.Utils.FileDownloadTask(this, this, null, null);
                down.execute(m_pdf_manual_url, "", "");
        }

        public void OnOpenURI(String annot)
        {
                // Null link targets are ignored. A target lacking both accepted prefixes, compared
                // in lower case, gets the first prefix prepended before it is opened.
                if(annot == null)return;
                if(!annot.toLowerCase(Locale.US).startsWith(com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) "")) &&
                        !annot.toLowerCase(Locale.US).startsWith(com.gallaza.pdcviewer.a.a.locklizardp.decode((Object) "")))
                        annot = new StringBuilder().insert(0, com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) "")).append(annot).toString();
                Intent viewIntent = new Intent(com.gallaza.pdcviewer.a.a.locklizardp.decode((Object) ""), Uri.parse(annot));
                startActivity(viewIntent);
                return;
        }

        public void OnAnnotEnd()
        {

        }

        public void OnOpenMovie(String string)
        {

        }

        public void OnOpenAttachment(String string)
        {

        }

        public void OnPageModified(int index)
        {

        }

        public void OnOpen3D(String source)
        {

        }

        public void OnOpenSound(int[] pageno, String destview)
        {

        }

        public void onResult(boolean cancel, String file_name)
        {
                if(cancel) {
                        finish();
                        return;
                }

                Global.Init(this);
                m_pdf_doc = new Document();
                // The code treats any nonzero result from Open as failure and finishes the
                // activity rather than showing the reader.
                if(m_pdf_doc.Open(file_name, null) != 0) {
                        finish();
                        return;
                }
                m_pdf_reader.PDFOpen(m_pdf_doc, false, this);
        }

        public void onResult(String[] filenames, String files_path)
        {

        }

        @Override
        protected void onDestroy()
        {
                // The document is null when no result arrived, for example after a cancel.
                if(m_pdf_doc != null)
                        m_pdf_doc.Close();
                super.onDestroy();
        }
}
