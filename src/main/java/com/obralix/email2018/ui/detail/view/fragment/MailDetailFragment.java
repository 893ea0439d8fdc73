/*
 * Shows one mail in a detail screen: a header with sender, subject and date, a horizontal strip of
 * attachments, and the body rendered in a WebView. The mail id and folder come from the fragment
 * arguments, and onCreateView asks DetailPresenter to load them. A mail change from the activity
 * goes to loadMail, which observes a MailDetailViewModel keyed by folder and id. Each emitted
 * Email goes through bindMail, which fills the header and attachments, starts inline image
 * downloads and hands the body to loadBody. loadBody rewrites cid image references to local file
 * paths, draws the HTML and moves attachments the body refers to into the inline list, sharing the
 * mail, the bodyLoaded flag, inlineIds and the AppCache path map with the download callbacks.
 */
package com.obralix.email2018.ui.detail.view.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obralix.email2018.AppCache;
import com.obralix.email2018.BaseApplication;
import com.obralix.email2018.data.remote.callback.ApiCallback;
import com.obralix.email2018.data.local.AccountPrefs;
import com.obralix.email2018.data.model.AttachmentEntity;
import com.obralix.email2018.data.model.Email;
import com.obralix.email2018.data.model.MailAccount;
import com.obralix.email2018.ui.base.BaseFragment;
import com.obralix.email2018.ui.base.TouchyWebView;
import com.obralix.email2018.ui.customview.MoreInfoToCcBccDetailMailView;
import com.obralix.email2018.ui.customview.MyLetterTextView;
import com.obralix.email2018.ui.detail.MailDetailActivity;
import com.obralix.email2018.ui.detail.attachment.DownloadAttachmentActivity;
import com.obralix.email2018.ui.detail.attachment.callback.DownloadCallback;
import com.obralix.email2018.ui.detail.model.DetailModel;
import com.obralix.email2018.ui.detail.presenter.DetailPresenter;
import com.obralix.email2018.ui.detail.view.MailDetailView;
import com.obralix.email2018.ui.detail.view.adapter.AttachFilesReceiveAdapter;
import com.obralix.email2018.ui.main.MailManager;
import com.obralix.email2018.ui.main.viewmodel.MailDetailViewModel;
import com.obralix.email2018.utils.AdsPolicy;
import com.obralix.email2018.utils.AppLog;
import com.obralix.email2018.utils.FileUtil;
import com.obralix.email2018.utils.HtmlUtil;
import com.obralix.email2018.utils.PlainTextCheck;
import com.obralix.email2018.utils.StringUtil;
import com.obralix.email2018.utils.ViewAnim;
import com.obralix.email2018.utils.ViewUtils;
import com.obralix.mail.email.emailclient.pro.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives clicks, attachment taps, mail changes from MailDetailActivity and the presenter's view
 * callbacks in one class.
 */
public class MailDetailFragment extends BaseFragment implements
        View.OnClickListener,
        MailDetailActivity.OnMailChangeListener,
        MailDetailView,
        AttachFilesReceiveAdapter.OnAttachClickListener {
    //region variables
    MyLetterTextView fromView;
    EditText subjectView;
    TextView timeView;
    ScrollView scrollView;
    /**
     * Set to null by releaseWebView; loadBody checks for null, so a download callback that arrives
     * after the view is gone skips drawing.
     */
    TouchyWebView webView;
    TextView detailsToggle;
    MoreInfoToCcBccDetailMailView moreInfoView;
    View attachLayout;
    RecyclerView attachRecycler;
    TextView attachTotalSize;
    ProgressBar loadingView;
    View retryView;
    Button retryButton;

    private DetailModel presenterModel;
    private DetailPresenter presenter;
    private LinearLayoutManager layoutManager;
    private Host host;
    /**
     * Id of the mail being shown. It comes from the arguments and is replaced by loadMail, and
     * toggleDetails does nothing while it is null.
     */
    private String currMail;
    private String currMailFolder;
    private ArrayList<AttachmentEntity> attachList;
    private AttachFilesReceiveAdapter attachAdapter;
    private CountDownTimer countDownTimer;
    /**
     * Last Email bound by bindMail. loadBody moves entries between its attachments and
     * inlineAttachments lists and saves it through MailManager.
     */
    private Email mail;
    private MailDetailViewModel viewModel;
    /**
     * True once a body has reached the WebView. It guards loadBody calls made with isRoom true so
     * that repeated emissions of the same mail don't reload the page.
     */
    private boolean bodyLoaded = false;

    /**
     * Raw content ids whose cid references were resolved from the AppCache path map. A download
     * callback for one of these ids neither sets a path nor redraws.
     */
    private List<String> inlineIds = new ArrayList<>();
    //endregion

    //region Static Methods

    public static MailDetailFragment newInstance(String mailId, String mailFolder) {
        // The argument keys must match the ones onCreate reads back.
        MailDetailFragment fragment = new MailDetailFragment();
        Bundle args = new Bundle();
        args.putString("curr_mail", mailId);
        args.putString("curr_mail_folder", mailFolder);
        fragment.setArguments(args);

        return fragment;
    }

    //endregion

    //region LifeCycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replace the VM policy so that file:// URIs are not reported as exposed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        AppLog.log(logTag, "onCreate 1");
        // Without arguments currMail stays null, and onCreateView then starts no load.
        if (getArguments() != null) {
            currMail = getArguments().getString("curr_mail");
            currMailFolder = getArguments().getString("curr_mail_folder");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        try {
            // The layout holds the WebView, so it is inflated inside a try block.
            view = inflater.inflate(R.layout.fragment_mail_detail, container, false);
        } catch (Exception ex) {
            // Inflation failed: close the screen and return a placeholder layout
            getActivity().finish();
            return inflater.inflate(R.layout.letter_text_view, container, false);
        }
        // Views are bound before the presenter exists and the load starts, because presenter
        // callbacks such as onLoadingChanged touch loadingView.
        bindViews(view);
        initPresenter();
        if (currMail != null) {
            presenter.loadMail(currMail, currMailFolder);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hosting activity is cast to MailDetailActivity, so any other activity throws
        // ClassCastException here; the cast result is registered so that mail switches arrive in
        // onMailChange.
        MailDetailActivity detailActivity = (MailDetailActivity) getActivity();
        if (detailActivity != null) {
            detailActivity.setOnMailChangeListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Tears down in this order: the timer is cancelled, then the WebView is destroyed, then
        // the presenter is detached from this view.
        super.onDestroyView();
        cancelTimer();
        releaseWebView();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Child views are removed before destroy, and the field is cleared so that later loadBody
     * calls skip the WebView.
     */
    private void releaseWebView() {
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // host is set only when the context implements Host, otherwise it stays null. onDetach() clears
        // it again.
        if (context instanceof Host) {
            host = (Host) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }
    //endregion

    //region Events

    @Override
    public void onClick(View v) {
        // Only the details toggle and the retry button register this listener in bindViews.
        switch (v.getId()) {
            case R.id.tv_details:
                toggleDetails();
                break;
            case R.id.btn_retry:
                showProgress();
                break;
        }
    }
    //endregion

    //region Presenter Callback Methods

    private void showProgress() {
        // A retry reloads only when a mail is bound, its stored body is null or empty, and the
        // network is up. In every other case the tap changes nothing and the retry view stays
        // visible.
        if (mail != null) {
            if ((mail.body == null || mail.body.equals("")) && (AdsPolicy.isNetworkConnected(context))) {    // Nếu không có dữ liệu trong database và có Network
                ViewUtils.setVisibility(View.VISIBLE, loadingView);
                ViewUtils.setVisibility(View.GONE, retryView);
                presenter.loadMail(currMail, currMailFolder);
            }
        }
    }

    @Override
    public void onMailChange(String mailId, String mailFolder) {
        loadMail(mailId, mailFolder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    //endregion

    public void loadBody(String body, boolean isRoom) {
        // Once a body has been drawn, redraws driven by the observed mail (isRoom true) are
        // dropped here. Redraws after an inline image finishes downloading pass false so they
        // still get through. onStop() and a change of mail reset the flag.
        if (isRoom && bodyLoaded) return;
        //region replace content id for inline image
        if (mail != null && mail.inlineAttachments != null && mail.inlineAttachments.size() > 0) {
            for (AttachmentEntity attachmentEntity : mail.inlineAttachments) {
                String contentId = attachmentEntity.contentId.replace("<", "").replace(">", "");
                String downloadedPath = AppCache.getInstance().getInlinePaths().get(attachmentEntity.contentId);
                Log.d("downloadInline", "loadBodyToWebView -----");
                Log.d("downloadInline", "loadBodyToWebView id : " + attachmentEntity.contentId);
                Log.d("downloadInline", "loadBodyToWebView path : " + attachmentEntity.getPath());
                if (body.contains(contentId)) {
                    // No cached file yet, so the cid reference points at the inline folder itself.
                    // "width" and "height" in the image tags that refer to it are renamed to "w"
                    // and "h"; the rest of the body keeps them.
                    if (TextUtils.isEmpty(downloadedPath)) {
                        String directoryPath = FileUtil.getInlineFolderPath();
                        Matcher tag = Pattern.compile("<img[^>]*cid:" + Pattern.quote(contentId) + "[^>]*>").matcher(body);
                        StringBuffer tagged = new StringBuffer();
                        while (tag.find()) {
                            tag.appendReplacement(tagged, Matcher.quoteReplacement(
                                    tag.group().replace("width", "w").replace("height", "h")));
                        }
                        body = tag.appendTail(tagged).toString().replace("cid:" + contentId, "file://" + directoryPath);
                    } else {
                        // Records that this id was resolved from the cache, so a download callback
                        // for the same id won't redraw over it.
                        inlineIds.add(attachmentEntity.contentId);
                        attachmentEntity.setPath(downloadedPath);
                        body = body.replace("cid:" + contentId, "file://" + downloadedPath);
                    }
                }
            }
        }
        //endregion

        //region load data to webview
        ViewUtils.setVisibility(View.GONE, loadingView, retryView);
        // Plain text is turned into HTML. Linkify makes web addresses, mail addresses and phone
        // numbers clickable, and Html.toHtml escapes the text and wraps it in paragraphs. An empty
        // body is passed on as it is.
        if (!PlainTextCheck.isHtml(body)) {
            if (!TextUtils.isEmpty(body)) {
                SpannableString spannable = new SpannableString(body);
                Linkify.addLinks(spannable, Linkify.ALL);
                body = Html.toHtml(spannable);
            }
        }
        AppLog.info(logTag, "loadBodyToWebView 1: " + body);
        // bodyLoaded is set only when the page is really drawn, so a call after the WebView is
        // released leaves the guard open.
        if (webView != null) {
            bodyLoaded = true;
            // The base URL is null and the body is wrapped by HtmlUtil.wrapBody before it is
            // loaded as UTF-8 HTML.
            webView.loadDataWithBaseURL(null, HtmlUtil.wrapBody(body), "text/html", "UTF-8", null);
        }
        //endregion

        //region hidden attachment have content id inline
        if (mail != null && mail.attachments != null) {
            // Any attachment whose content id appears in the body is treated as an inline image,
            // except ids equal to "0". For example, with attachments "<logo>" and "0" and a body
            // that contains "logo", only the first one moves.
            if (mail.inlineAttachments == null) mail.inlineAttachments = new ArrayList<>();
            int oldSizeAttachInline = mail.inlineAttachments.size();
            List<AttachmentEntity> listTemp = new ArrayList<>();
            // The loop runs over a copy because removing from mail.attachments while iterating it
            // directly would throw ConcurrentModificationException.
            listTemp.addAll(mail.attachments);
            for (AttachmentEntity attachmentEntity : listTemp) {
                String contentId = attachmentEntity.contentId.replace("<", "").replace(">", "");
                if (body.contains(contentId) && !contentId.equals("0")) {
                    mail.inlineAttachments.add(attachmentEntity);
                    mail.attachments.remove(attachmentEntity);
                }
            }

            // Only when something moved: hasAttachments is cleared if nothing is left, the mail is
            // saved, downloads start for inline entries that have no path and no cached file, and
            // the body is drawn again.
            if (mail.inlineAttachments.size() != oldSizeAttachInline) {
                if (mail.attachments.size() == 0) mail.hasAttachments = false;
                MailManager.updateMail(mail);
                if (mail.inlineAttachments != null && mail.inlineAttachments.size() > 0) {
                    for (AttachmentEntity attachmentEntity : mail.inlineAttachments) {
                        if (TextUtils.isEmpty(attachmentEntity.getPath())) {
                            String downloadedPath = AppCache.getInstance().getInlinePaths().get(attachmentEntity.contentId);
                            if (TextUtils.isEmpty(downloadedPath) && TextUtils.isEmpty(attachmentEntity.getPath())) {
                                //region download inline image
                                MailManager.downloadInline(mail, attachmentEntity, new DownloadCallback<AttachmentEntity>() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(Object data) {
                                        Log.d("downloadInline", "inline onSuccess--- ");
                                        AttachmentEntity aEntity = (AttachmentEntity) data;  // aEntity not same attachmentEntity in list
                                        String saveFilePathInline = aEntity.getPath();
                                        // Results for ids already resolved from the cache are
                                        // ignored. Any other result sets the path, caches it for
                                        // later binds and posts the downloaded entity on the
                                        // EventBus.
                                        if (!inlineIds.contains(aEntity.contentId)) {
                                            attachmentEntity.setPath(saveFilePathInline);
                                            AppCache.getInstance().getInlinePaths().put(attachmentEntity.contentId, saveFilePathInline);
                                            EventBus.getDefault().post(aEntity);
                                            if (mail.body != null && !mail.body.equals("")) {
                                                Log.d("downloadInline", "id " + attachmentEntity.contentId);
                                                Log.d("downloadInline", "path " + attachmentEntity.getPath());
                                                Log.d("downloadInline", "------- ");
                                                // The redraw starts from mail.body, which still
                                                // holds the cid references, so the newly cached path
                                                // is substituted. false bypasses the bodyLoaded
                                                // guard.
                                                loadBody(mail.body.trim(), false);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(String errorMsg) {
                                        Log.d("downloadInline", "inline onFailure : " + errorMsg);
                                    }

                                    @Override
                                    public void onProgress(Integer progress) {

                                    }
                                });
                                //endregion
                            } else {
                                attachmentEntity.setPath(downloadedPath);
                            }
                        }
                    }
                }
                // The already rewritten body is drawn again with false, so the guard set by the
                // draw above does not drop it.
                loadBody(body, false);
            }
        }
        //endregion
    }

    //region Methods
    public void ensureAttachDir() {
        // mkdirs creates any missing parent folders, and its result is not checked, so an existing
        // folder is not an error.
        File dir = new File(FileUtil.getAttachFolderPath());
        dir.mkdirs();
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Each tap flips the cc/bcc panel. The mail is handed to the panel on every opening, so it
     * shows the mail currently bound.
     */
    private void toggleDetails() {
        if (currMail == null) {
            return;
        }

        if (moreInfoView.getVisibility() == View.VISIBLE) {
            moreInfoView.setVisibility(View.GONE);
            detailsToggle.setText(BaseApplication.getInstance().getResources().getString(R.string.action_details));
        } else {
            moreInfoView.setMail(mail);
            moreInfoView.setVisibility(View.VISIBLE);
            ViewAnim.animate(moreInfoView, true);
            detailsToggle.setText(BaseApplication.getInstance().getResources().getString(R.string.action_hide));
        }
    }

    //endregion
    private void loadMail(String mailId, String mailFolder) {
        // The spinner is shown at once; loadBody or the retry logic hides it again.
        ViewUtils.setVisibility(View.VISIBLE, loadingView);
        // A mail other than the loaded one is fetched, and the earlier mail's observer is removed.
        if (viewModel != null) viewModel.getMail().removeObservers(this);
        // The presenter is asked to fetch only when the id or the folder differs from the current
        // one, so a repeated notice for the same mail causes no new fetch.
        if (!TextUtils.equals(mailId, currMail) || !TextUtils.equals(mailFolder, currMailFolder)) {
            currMail = mailId;
            currMailFolder = mailFolder;
            presenter.loadMail(mailId, mailFolder);
        }
        // The view model key is folder and id joined by a slash, such as "INBOX/42". Each mail
        // gets its own instance in this fragment's store, and going back to a mail reuses its
        // instance.
        viewModel = ViewModelProviders.of(this,
                new MailDetailViewModel.Factory(getActivity().getApplication(), mailId, mailFolder))
                .get(mailFolder + "/" + mailId, MailDetailViewModel.class);
        // Observing with the fragment as owner ties delivery to its lifecycle, and each emission
        // goes to bindMail.
        viewModel.getMail().observe(this, mail -> bindMail(mail));
    }

    @Override
    public void onStop() {
        // Clears the guard so that the first emission after the fragment restarts draws the body
        // again.
        super.onStop();
        bodyLoaded = false;
    }

    /**
     * A null emission re-binds the mail already held, and nothing happens when both are null or
     * the fragment is no longer added.
     */
    private void bindMail(Email newMail) {
        if (newMail == null && mail == null) return;
        if (!isAdded()) return;
        if (newMail != null) {
            // Another mail's body is drawn even when one is already shown.
            if (mail != null && !(newMail.folderName + "/" + newMail.id).equals(mail.folderName + "/" + mail.id)) bodyLoaded = false;
            mail = newMail;
            if (mail.inlineAttachments == null) mail.inlineAttachments = new ArrayList<>();
        }

        AppLog.info(logTag, "detail mail: " + mail.folderName);
        // The strip is filled in place because the adapter holds attachList. With two files of
        // 1000 and 2048 bytes the sum is 3048, the plural label is chosen, and the count, label
        // and formatted size are joined by StringUtil.concat.
        if (mail.hasAttachments && mail.attachments != null) {
            attachLayout.setVisibility(View.VISIBLE);
            attachList.clear();
            List<AttachmentEntity> attachs = mail.attachments;
            attachList.addAll(attachs);
            attachAdapter.refreshData();
            long sumSize = 0;
            for (AttachmentEntity f : attachs) {
                sumSize += f.getSize();
            }
            String textFile = BaseApplication.getInstance().getResources().getString(
                    attachs.size() > 1 ? R.string.files : R.string.file);
            attachTotalSize.setText(StringUtil.concat(attachs.size(), textFile, FileUtil.formatSize(sumSize)));
        } else {
            attachLayout.setVisibility(View.GONE);
        }

        // Bind information for main header in mail detail
        MailAccount mailAccount = new MailAccount();
        mailAccount.setName(mail.fromName);
        mailAccount.setEmail(mail.fromEmail);

        fromView.setText(mailAccount);
        subjectView.setText(
                StringUtil.isEmpty(mail.subject) ? BaseApplication.getInstance().getResources().getString(R.string.msg_no_subject_mail)
                        : mail.subject);
        timeView.setText(HtmlUtil.formatDate(mail.date));

        //region checking mail have inline file => set path for inline file after download file
        if (mail.inlineAttachments != null && mail.inlineAttachments.size() > 0) {
            for (AttachmentEntity attachmentEntity : mail.inlineAttachments) {
                if (TextUtils.isEmpty(attachmentEntity.getPath())) {
                    String downloadedPath = AppCache.getInstance().getInlinePaths().get(attachmentEntity.contentId);
                    if (TextUtils.isEmpty(downloadedPath) && TextUtils.isEmpty(attachmentEntity.getPath())) {
                        // download inline image
                        MailManager.downloadInline(mail, attachmentEntity, new DownloadCallback<AttachmentEntity>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(Object data) {
                                Log.d("downloadInline", "inline onSuccess--- ");
                                AttachmentEntity aEntity = (AttachmentEntity) data;  // aEntity not same attachmentEntity in list
                                String saveFilePathInline = aEntity.getPath();
                                if (!inlineIds.contains(aEntity.contentId)) {
                                    attachmentEntity.setPath(saveFilePathInline);
                                    AppCache.getInstance().getInlinePaths().put(attachmentEntity.contentId, saveFilePathInline);
                                    EventBus.getDefault().post(aEntity);
                                    if (mail.body != null && !mail.body.equals("")) {
                                        Log.d("downloadInline", "id " + attachmentEntity.contentId);
                                        Log.d("downloadInline", "path " + attachmentEntity.getPath());
                                        Log.d("downloadInline", "------- ");
                                        loadBody(mail.body.trim(), false);
                                    } else {
                                        // With no body to redraw, the mail holding the new path is
                                        // saved through MailManager.updateMails in its own folder.
                                        List<Email> listToUpdateBody = new ArrayList<>();
                                        listToUpdateBody.add(mail);
                                        MailManager.updateMails(listToUpdateBody, mail.folderName);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                Log.d("downloadInline", "inline onFailure : " + errorMsg);
                                // Only this exact message, compared without regard to case,
                                // triggers a new sign-in, and another download once it
                                // succeeds. Any other failure is only logged.
                                if (errorMsg.equalsIgnoreCase("Error when mask message :Store was not connected !")) {
                                    Log.d("downloadInline", "retry ");
                                    // The same callback object is passed to the second download,
                                    // so its success path and this failure handling apply to the
                                    // retry as well.
                                    final DownloadCallback<AttachmentEntity> retry = this;
                                    AccountPrefs.signInWithCurrentAccount(new ApiCallback<MailAccount>() {
                                        @Override
                                        public void onSuccess(MailAccount mailAccount) {
                                            Log.d("downloadInline", "signInWithCurrentAccount onSuccess ");
                                            // Signed in again: the download is issued once more.
                                            MailManager.downloadInline(mail, attachmentEntity, retry);
                                        }

                                        @Override
                                        public void onError(String message) {
                                            super.onError(message);
                                            Log.d("downloadInline", "signInWithCurrentAccount onFailure " + message);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onProgress(Integer progress) {

                            }
                        });
                    } else {
                        attachmentEntity.setPath(downloadedPath);
                    }
                }
            }
        }
        //endregion
        if (mail.body != null && !mail.body.equals("")) {
            loadBody(mail.body.trim(), true);
        } else if (!AdsPolicy.isNetworkConnected(context)) {
            ViewUtils.setVisibility(View.VISIBLE, retryView);
            ViewUtils.setVisibility(View.GONE, loadingView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (attachAdapter != null) {
            attachAdapter.refreshData();
        }
    }

    private void bindViews(View view) {
        fromView = view.findViewById(R.id.tv_from_mail);
        subjectView = view.findViewById(R.id.tv_subject);
        timeView = view.findViewById(R.id.tv_time);
        scrollView = view.findViewById(R.id.scroll_view);
        webView = view.findViewById(R.id.wv_content_mail);
        detailsToggle = view.findViewById(R.id.tv_details);
        detailsToggle.setOnClickListener(this);
        moreInfoView = view.findViewById(R.id.more_info_cc_bcc_view);
        attachLayout = view.findViewById(R.id.lnl_attachs_files);
        attachRecycler = view.findViewById(R.id.rv_attachments);
        attachTotalSize = view.findViewById(R.id.tv_all_size);
        loadingView = view.findViewById(R.id.tv_loading);
        retryView = view.findViewById(R.id.retry_view);
        retryButton = view.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);
        // attachment list
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        attachRecycler.setLayoutManager(layoutManager);
        attachList = new ArrayList<>();
        attachAdapter = new AttachFilesReceiveAdapter(context, attachList);
        attachAdapter.setOnAttachClickListener(this);
        attachRecycler.setAdapter(attachAdapter);

        // The WebView is configured only after findViewById, and before any body can be loaded.
        setupWebView();
    }

    /**
     * A new model and presenter are made for each view, and onDestroyView detaches that presenter
     * again.
     */
    public void initPresenter() {
        presenterModel = new DetailModel();
        presenter = new DetailPresenter(presenterModel);
        presenter.attachView(this);
    }

    /**
     * Empty marker interface; onAttach keeps the context in host only when it implements this.
     */
    public interface Host {

    }

    @Override
    public void onAttachClick(AttachmentEntity curAttach) {
        ensureAttachDir();
        if (mail == null) return;
        Email newMail = new Email(mail.id);
        newMail.folderName = mail.folderName;
        newMail.fromEmail = mail.fromEmail;
        newMail.attachments = attachList;
        // Open DownloadAttachmentActivity
        Intent newIntent = new Intent(context, DownloadAttachmentActivity.class);
        newIntent.putExtra("SELECTED_EMAIL", newMail);
        newIntent.putExtra("CURR_ATTACH_FILE", curAttach);
        startActivity(newIntent);
    }

    /**
     * JavaScript is off, and pages loaded from file URLs may not read other files or other
     * origins. Wide viewport with overview mode fits wide HTML mails to the screen width, and
     * pinch zoom works without on-screen buttons.
     */
    private void setupWebView() {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
    }

    @Override
    public void onLoadingChanged(boolean refreshing) {
        if (this.mail == null) return;
        if (!refreshing && loadingView.getVisibility() == View.VISIBLE) {
            ViewUtils.setVisibility(View.GONE, loadingView);
            ViewUtils.setVisibility(View.VISIBLE, retryView);
        }
    }

    public void initData() {
    }

    @Override
    public void onDeleted() {
    }
}
