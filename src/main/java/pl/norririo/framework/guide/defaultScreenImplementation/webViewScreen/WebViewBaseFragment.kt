package pl.norririo.framework.guide.defaultScreenImplementation.webViewScreen

import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import pl.norririo.framework.core.decorators.WebViewDecorator
import pl.norririo.framework.core.extensions.getHTML
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.webView.DefaultWebViewClient
import pl.norririo.framework.guide.R
import pl.norririo.framework.guide.extensions.getSlug
import pl.norririo.library.androidUtilsLibrary.getURL
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.loadColor
import pl.norririo.library.viewUtilsLibrary.loadDataWithBaseURL
import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings

/**
 * Class representing default fragment for webview fragment screen
 */
open class WebViewBaseFragment : Fragment() {
    @LayoutRes
    open val layoutId = R.layout.simple_layout
    lateinit var webView: WebView
    @IdRes
    open val webViewResourceId = 0

    open val defaultDecorator = WebViewDecorator()

    private val compositeDisposable = CompositeDisposable()
    open val viewModel: WebViewScreenViewModel by lazy { ViewModelProviders.of(requireActivity()).get(WebViewScreenViewModel::class.java) }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (view is ViewGroup) {
            webView = this.view?.findViewById<View>(webViewResourceId) as? WebView ?: createDefaultWebView(view)
            loadDataFromArguments(webView, createErrorLayout(view))
        }
    }

    private fun createDefaultWebView(view: ViewGroup): WebView {
        val webView = WebView(requireContext())
        webView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        view.addView(webView)

        return webView
    }

    private fun createErrorLayout(view: ViewGroup): TextView {
        val errorTextView = TextView(context)
        errorTextView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        errorTextView.gravity = Gravity.CENTER
        val padding = dip(20)
        errorTextView.setPadding(padding, padding, padding, padding)
        errorTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        errorTextView.setBackgroundColor(requireContext().loadColor(pl.norririo.treespot.coretreespotbridge.R.color.white))
        errorTextView.text = getString(pl.norririo.library.translationsLibrary.R.string.msg_no_internet_connection_or_other_error_try_again)
        errorTextView.visibility = View.GONE
        view.addView(errorTextView)

        return errorTextView
    }

    //region Load data to WebView
    /**
     * Method called when fragment is created and view is loaded
     *
     * @param webView View where data will be loaded
     * @param errorView View that will be showed if error occurred during loading data from url
     */
    private fun loadDataFromArguments(webView: WebView, errorView: View? = null) {
        val html: String = arguments?.getHTML() ?: ""
        val pageSlug: String = arguments?.getSlug() ?: ""
        val url: String = arguments?.getURL() ?: ""

        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccess = true
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false
        webView.settings.allowContentAccess = true
        webView.webViewClient = DefaultWebViewClient(errorView, url)
        val settings = TreespotApplication.settings.webViewSettings

        when {
            html.isNotEmpty() -> showHtml(settings, html, webView)
            url.isNotEmpty() -> showUrl(webView, url)
            pageSlug.isNotEmpty() -> showSlug(pageSlug, webView)
        }
    }

    /**
     * Method used to load data stored in database and specified by slug
     *
     * @param slug Page slug
     * @param webView View where data will be showed
     */
    protected fun showSlug(slug: String, webView: WebView) {
        loadDataFromPage(slug)
        observePageEmitter(webView)
    }

    /**
     * Method for loading data from URL
     *
     * @param webView View where data will be showed
     * @param url url of external site which will be loaded
     */
    protected fun showUrl(webView: WebView, url: String) {
        webView.loadUrl(url)
    }

    /**
     * Method for loading HTML string
     *
     * @param fontSettings object with settings, such as font, font size, font color etc.
     * @param html HTML string
     * @param webView View where data will be showed
     */
    protected fun showHtml(fontSettings: BaseWebViewSettings, html: String, webView: WebView) {
        val htmlString = defaultDecorator
                .removeHorizontalScroll()
                .setLineSpace(dip(4))
                .setFont(fontSettings.WEB_VIEW_FONT_PATH, fontSettings.WEB_VIEW_FONT)
                .setFontColor(fontSettings.WEB_VIEW_FONT_COLOR)
                .setFontSize(fontSettings.WEB_VIEW_FONT_SIZE)
                .build(html)
        val baseURL = Uri.fromFile(requireContext().filesDir).toString()

        webView.loadDataWithBaseURL(baseUrl = baseURL, data = htmlString)
    }
    //endregion

    //region Page
    /**
     * Observe data from Page Emitter and then load loaded data to WebView
     *
     * @param webView View where data will be showed
     */
    private fun observePageEmitter(webView: WebView) {
        val fontSettings = TreespotApplication.settings.webViewSettings

        val disposable = viewModel.pageEmitter
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { },
                        onNext = { page ->
                            val html = defaultDecorator
                                    .injectCSSStyle("body { overflow-x: hidden; }\n" +
                                            "img { max-width: 100%; height: auto; }")
                                    .setLineSpace(dip(4))
                                    .setFont(fontSettings.WEB_VIEW_FONT_PATH, fontSettings.WEB_VIEW_FONT)
                                    .setFontColor(fontSettings.WEB_VIEW_FONT_COLOR)
                                    .setFontSize(fontSettings.WEB_VIEW_FONT_SIZE)
                                    .build(page.content)
                            val baseURL = Uri.fromFile(requireContext().filesDir).toString()
                            webView.loadDataWithBaseURL(baseUrl = baseURL, data = html)
                        })
        compositeDisposable.add(disposable)
    }

    /**
     * Load page which slug is equal to the given slug
     */
    private fun loadDataFromPage(pageSlug: String) {
        viewModel.loadPageBySlug(pageSlug)
    }
    //endregion

    /**
     * Clearing composite disposable object
     */
    override fun onDestroy() {
        super.onDestroy()

        compositeDisposable.clear()
    }
}
