/*
 * Loads bitmaps by url on one background thread, caches them as soft references, and hands each
 * result to a Handler on the thread that built the loader. loadBitmap returns a cached bitmap at
 * once, or queues a request and returns null. The worker drains the queue in order, fills the
 * cache and posts each request to the Handler, which runs the request's callback. The Runnable
 * object loaderThread serves as the single lock and wait/notify monitor for both the cache and the
 * queue. setImage tags each view with its url so that a result arriving for a view now showing
 * another url is not drawn.
 */
package com.zalrezo.pay.manager;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.zalrezo.pay.util.PicUtil;
import com.zalrezo.pay.widget.CircleImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//异步加载图片
public class AvatarLoader {
	/**
	 * Called on the Handler's thread with the requested url and the loaded bitmap.
	 */
	public interface ImageCallback {
		void onImageLoaded(String url, Bitmap bitmap);
	}

	/**
	 * Equality compares url only. A second request for a url that is still pending counts as a
	 * duplicate, and its callback is chained onto the pending request.
	 */
	class LoadRequest {
		String url;
		ImageCallback callback;
		Bitmap bitmap;

		@Override
		public boolean equals(Object o) {
			LoadRequest request = (LoadRequest) o;
			return request.url.equals(url);
		}
	}

	private boolean running = false;

	/**
	 * Created without a Looper argument, so it binds to the constructing thread's Looper; the
	 * loader must be built on a thread that has one, and every callback runs there rather than on
	 * the worker.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LoadRequest request = (LoadRequest) msg.obj;
			request.callback.onImageLoaded(request.url, request.bitmap);
		}
	};
	private Runnable loaderThread = new Runnable() {
		public void run() {
			while (running) {
				LoadRequest request;
				while ((request = nextRequest()) != null) {
					Bitmap bmp = PicUtil.getbitmap(request.url);
					request.bitmap = bmp;
					// Inside the anonymous Runnable, this is loaderThread, the same monitor that
					// nextRequest and loadBitmap lock.
					synchronized (this) {
						// If PicUtil.getbitmap returns null, the stored reference yields null, so
						// the next loadBitmap for that url removes the entry and queues the url
						// again.
						cache.put(request.url, new SoftReference<Bitmap>(bmp));
					}
					if (handler != null) {
						Message message = handler.obtainMessage();
						message.obj = request;
						handler.sendMessage(message);
					}
				}
				synchronized (this) {
					try {
						// Checking the queue under the same lock that loadBitmap holds while
						// adding and notifying means a request added after the inner loop ended is
						// seen here instead of the thread waiting past it.
						if (pendingRequests.size() == 0)
							this.wait();
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	};

	/**
	 * 根据url缓存Bitmap图片
	 */
	private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * FIFO queue; it holds at most one request per url, because loadBitmap merges duplicates
	 * through LoadRequest.equals.
	 */
	private List<LoadRequest> pendingRequests = new ArrayList<LoadRequest>();

	/**
	 * The worker thread starts here and keeps looping while running is true.
	 */
	public AvatarLoader() {
		this.running = true;
		new Thread(loaderThread).start();
	}

	private LoadRequest nextRequest() {
		synchronized (loaderThread) {
			return pendingRequests.size() > 0 ? pendingRequests.remove(0) : null;
		}
	}

	public void setImage(final CircleImageView imageView, String url, final Drawable defaultDrawable,
			boolean isPlayAnmation) {
		// The tag is set before loadBitmap so the callback can compare it with the url it
		// receives.
		imageView.setTag(url);
		// With isPlayAnmation false, defaultDrawable must be a BitmapDrawable; with it true, an
		// AnimationDrawable, or the casts below throw ClassCastException.
		Bitmap bmp = loadBitmap(url, createCallback(imageView, defaultDrawable));
		if (bmp == null) {
			imageView.setImageBitmap(null);// 清空图片
			if (!isPlayAnmation) {
				Bitmap b_bitmap = ((BitmapDrawable) defaultDrawable).getBitmap();
				imageView.setImageBitmap(b_bitmap);
			} else {
				if (defaultDrawable instanceof BitmapDrawable) {
					Bitmap b_bitmap = ((BitmapDrawable) defaultDrawable).getBitmap();
					imageView.setImageBitmap(b_bitmap);
				}
				imageView.setImageDrawable(defaultDrawable);
				AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
				drawable.start();
			}
		} else {
			imageView.setImageBitmap(bmp);
		}
	}

	public void setImage(final ImageView imageView, String url, final Drawable defaultDrawable, boolean isPlayAnmation) {
		imageView.setTag(url);
		Bitmap bmp = loadBitmap(url, createCallback(imageView, defaultDrawable));
		if (bmp == null) {
			imageView.setImageBitmap(null);
			if (!isPlayAnmation) {
				// The image is cleared just above and the placeholder goes to the background, so a
				// later setImageBitmap draws over it.
				imageView.setBackgroundDrawable(defaultDrawable);
			} else {
				imageView.setImageDrawable(defaultDrawable);
				AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
				drawable.start();
			}
		} else {
			// A cached bitmap is scaled by PicUtil.zoomBitmap to 480 by 720 before it is shown.
			bmp = PicUtil.zoomBitmap(bmp, 480, 720);
			imageView.setImageBitmap(bmp);
		}
	}

	/**
	 * 根据请求的url共返回一个Bitmap图片
	 *
	 * @param url
	 *            请求的图片的url
	 * @param callback
	 *            回调接口对象
	 * @return 返回一个Bitmap图片
	 */
	public Bitmap loadBitmap(String url, ImageCallback callback) {
		// A cached bitmap is returned at once. A null return means the callback fires later. If
		// the soft reference was cleared, the entry is removed and the url is requested again.
		// A null url (no picture) loads nothing.
		if (url == null) {
			return null;
		}
		synchronized (loaderThread) {
			if (cache.containsKey(url)) {
				SoftReference<Bitmap> ref = cache.get(url);
				Bitmap bmp = ref.get();
				if (bmp != null)
					return bmp;
				else
					cache.remove(url);
			}
			LoadRequest request = new LoadRequest();
			request.url = url;
			request.callback = callback;
			if (!pendingRequests.contains(request)) {
				pendingRequests.add(request);
				loaderThread.notify();
			} else {
				// Example: view A requests a url, and view B asks for it while A's request still
				// waits; A's callback is replaced by a wrapper that calls A's callback and then
				// B's, so one download serves both views.
				final LoadRequest pending = pendingRequests.get(pendingRequests.indexOf(request));
				final ImageCallback previous = pending.callback;
				pending.callback = new ImageCallback() {
					@Override
					public void onImageLoaded(String loadedUrl, Bitmap bitmap) {
						previous.onImageLoaded(loadedUrl, bitmap);
						callback.onImageLoaded(loadedUrl, bitmap);
					}
				};
			}
		}
		return null;
	}

	private ImageCallback createCallback(final ImageView view, final Drawable defaultDrawable) {
		return new ImageCallback() {
			@Override
			public void onImageLoaded(String url, Bitmap bitmap) {
				// A result whose url no longer matches the view's tag is not shown. If the view still
				// shows defaultDrawable as an AnimationDrawable, that animation is started.
				if (url.equals(view.getTag().toString())) {
					view.setImageBitmap(bitmap);
				} else if (defaultDrawable instanceof AnimationDrawable && view.getDrawable() == defaultDrawable) {
					view.setImageDrawable(defaultDrawable);
					AnimationDrawable drawable = (AnimationDrawable) view.getDrawable();
					drawable.start();
				}
			}
		};
	}
}
