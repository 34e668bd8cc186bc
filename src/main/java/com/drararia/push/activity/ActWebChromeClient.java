/*
 * Connects a WebView's Chrome events to the ActWebview it was built with. Loading progress drives
 * that activity's progressBar. Each file-chooser request stores the WebView's callback in a field
 * of the activity and starts an ACTION_GET_CONTENT image picker with request code 4. The activity
 * and this client share those callback fields, filePathCallbackLollipop and uploadMessage.
 */
package com.drararia.push.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/***
 * 处理JS 调用的客户端处理事件
 *
 */
class ActWebChromeClient extends WebChromeClient {
	final ActWebview webview;

	ActWebChromeClient(ActWebview webview) {
		this.webview = webview;
	}

	// 进度条改变时调用,加载完后设置进度条消失
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// At 100 the bar is hidden; any other value shows it at that value, so 40 shows a bar at
		// 40.
		if (newProgress == 100) {
			if (webview.progressBar != null) {
				webview.progressBar.setVisibility(View.GONE);
			}
		} else {
			webview.progressBar.setVisibility(View.VISIBLE);
			webview.progressBar.setProgress(newProgress);
		}
	}

	@Override
	public boolean onShowFileChooser(WebView webView,
									 ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

		// An earlier callback that is still waiting is answered with null before it is replaced,
		// so its WebView request is not left open.
		if (null != webview.filePathCallbackLollipop) {
			webview.filePathCallbackLollipop.onReceiveValue(null);
		}

		webview.filePathCallbackLollipop = filePathCallback;

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");// 设置类型
		webview.startActivityForResult(intent, 4);

		// Returning true tells the WebView that this client took the request and will answer
		// filePathCallback.
		return true;
	}

	/**
	 * Stores a single-Uri callback in uploadMessage instead of filePathCallbackLollipop, then
	 * opens the same picker with the same request code.
	 */
	public void launchImagePicker(ValueCallback<Uri> uploadCallback) {
		webview.uploadMessage = uploadCallback;

		Intent i = new Intent(Intent.ACTION_GET_CONTENT, null);
		i.setType("image/*");

		webview.startActivityForResult(i, 4);
	}


	public void launchImagePickerWithType(ValueCallback uploadCallback, String acceptType) {
		webview.uploadMessage = uploadCallback;
		// 指定扫描的数据类型
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");// 设置类型
		webview.startActivityForResult(intent, 4);
	}


	public void launchImagePickerWithCapture(ValueCallback<Uri> uploadCallback, String acceptType, String capture) {
		webview.uploadMessage = uploadCallback;

		// 指定扫描的数据类型
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");// 设置类型
		webview.startActivityForResult(intent, 4);
	}

	/**
	 * 监听网页中弹出alert事件,
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

		return super.onJsAlert(view, url, message, result);
	}

}
