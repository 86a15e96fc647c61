/*
 * Uploads local files to an OSS bucket one after another and reports public URLs for the stored
 * objects. The five-argument constructor stores endpoint, bucket, key pair and a key prefix and
 * builds the client. uploadImage or uploadImages then stores the callback and runs uploads, which
 * blocks on each request before starting the next. Each file is stored under the prefix plus the
 * current milliseconds and its extension.
 */
package com.sytatec.app.other;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.LogUtils;
import com.sytatec.app.app.AppApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class UploadHelperNew {

	private static final String TAG = "UploadHelper";

	private String ENDPOINT = "你的END_POINT ";

	private String BUCKET_NAME = "你的BUCKET_NAME ";

	public String OSS_ACCESS_KEY_ID = "你的OSS_ACCESS_KEY_ID";
	public String OSS_ACCESS_KEY_SECRET = "你的OSS_ACCESS_KEY_SECRET";
	private OSS client;
	public OSSUploadHelperCallback callback;
	public String uploadFilePath = "uploadFilePath";

	public UploadHelperNew() {

	}

	public UploadHelperNew(String end_point, String bucket_name, String ossAccessKeyID, String ossAccessKeySecret, String file_path) {
		this.ENDPOINT = end_point;
		this.BUCKET_NAME = bucket_name;
		this.OSS_ACCESS_KEY_ID = ossAccessKeyID;
		this.OSS_ACCESS_KEY_SECRET = ossAccessKeySecret;
		this.uploadFilePath = file_path;
		// Only this constructor builds the client; after the no-argument one it stays null and
		// uploads returns without doing anything.
		client = getOSSClient();
	}

	private OSS getOSSClient() {
		OSSLog.enableLog();
		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
		conf.setSocketTimeout(15 * 1000); // socket超时15秒
		conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
		conf.setMaxErrorRetry(1); // 失败后最大重试次数1

		LogUtils.e(ENDPOINT);

		// Uses the key pair with an empty security token as STS credentials.
		OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(OSS_ACCESS_KEY_ID, OSS_ACCESS_KEY_SECRET, "");
		return new OSSClient(AppApplication.getInstance(), ENDPOINT, credentialProvider, conf);

	}

	private static String getFileName() {
		return DateFormat.format("yyyyMMdd", new Date()).toString();
	}

	int number;

	List<String> successPath = new ArrayList<>();

	private void uploads(final List<String> paths) {
		if (client == null) {
			return;
		}

		// The success list and counter live on the instance and are reset here for each batch.
		successPath.clear();
		number = 1;
		for (final String path : paths) {
			// 构造上传请求
			final PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, getObjectKey(path), path);
			// 异步上传时可以设置进度回调
			put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

				@Override
				public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

				}
			});

			OSSAsyncTask task = client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

				@Override
				public void onSuccess(PutObjectRequest request, PutObjectResult result) {
					successPath.add(getAllPath(request.getObjectKey()));

					// number starts at 1 and rises only on success, so onSuccess fires once, on
					// the success that makes the count equal the list size; with two paths both
					// succeeding, the second success sees 2 == 2. A failure keeps the count short,
					// so onSuccess is not called for that batch.
					if (number == paths.size()) {
						if (callback != null) {
							callback.onSuccess(successPath);
						}
					}
					number++;
				}

				@Override
				public void onFailure(final PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
					LogUtils.e("onFailure");
					if (callback != null) {
						// The callback hears of each failed file before its exception details are
						// logged.
						callback.onFailure(request, clientExcepion, serviceException);
					}

					// 请求异常
					if (clientExcepion != null) {
						// 本地异常如网络异常等
						clientExcepion.printStackTrace();
						LogUtils.e(clientExcepion.toString());

					}
					if (serviceException != null) {
						// 服务异常
						LogUtils.e("ErrorCode" + serviceException.getErrorCode());
					}
				}
			});

			// Blocking here makes uploads run in list order, and the caller's thread waits for
			// every request.
			task.waitUntilFinished();
		}
	}

	private String getAllPath(String path) {
		String name = "";
		if (!TextUtils.isEmpty(path)) {
			// Keeps only the text after the last slash, e.g. a key prefix/123.jpg gives 123.jpg,
			// then prepends the base URL and uploadFilePath; an empty key yields an empty string.
			String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());

			name = "https://files.example/" + uploadFilePath + fileName;
			LogUtils.e(fileName);
			LogUtils.e(name);
		}
		return name;
	}

	public void uploadImage(final String path, final OSSUploadHelperCallback l) {
		callback = l;
		List<String> list = new ArrayList<>();
		list.add(path);

		uploads(list);
	}

	public void uploadImages(final List<String> list, final OSSUploadHelperCallback l) {
		callback = l;
		uploads(list);
	}

	private String getDateString() {
		return "" + System.currentTimeMillis();
	}

	private String getObjectKey(String path) {
		LogUtils.e(path);
		// For photo.jpg the key is uploadFilePath, then the current milliseconds, then .jpg.
		return String.format(uploadFilePath + "%s." + getFormatName(path), getDateString());
	}

	private String getFormatName(String path) {
		final String formatStr[] = path.trim().split("\\.");
		// Takes the text after the last dot, so a.b.png gives png; with no dot it returns an empty
		// string and the key ends in a bare dot.
		if (formatStr.length >= 2) {
			return formatStr[formatStr.length - 1];
		}
		return "";
	}

	public interface OSSUploadHelperCallback {
		void onSuccess(List<String> path);

		void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException);
	}
}
