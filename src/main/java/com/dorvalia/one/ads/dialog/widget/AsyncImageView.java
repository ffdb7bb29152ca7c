package com.dorvalia.one.ads.dialog.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorvalia.one.GameApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import sdk.core.BitmapCache;

/**
 * An image view that asynchronously loads its image on a background thread.
 */
public class AsyncImageView extends ImageView {

  /**
   * Holds the url of the bitmap now shown; null means the image was set without a url, so the next
   * setImageUrl call always loads.
   */
  private String url = null;

  // 构造函数
  public AsyncImageView(Context context) {
    super(context);
  }

  public AsyncImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  // 构造函数结束
  /** 
   * Sets the source of the image to the Bitmap. 
   * @param bitmap The Bitmap to set 'null' to set no image. 
   */  
  @Override  
  public void setImageBitmap(Bitmap bitmap) {  
	  // Clearing the url makes a later setImageUrl with any url load again instead of being
	  // skipped as already shown.
	  this.url = null;
	 super.setImageBitmap(bitmap);
  }

  /** 
   * Sets the source from the Bitmap. 
   * @param bitmap The Bitmap to set 'null' to set no image. 
   * @param url The url of the image
   */  
  
  public void setImageBitmap(Bitmap bitmap, String url) {  
	 this.url = url;
	 super.setImageBitmap(bitmap);
  }
  
  /**
   * 先从缓存获取图片，没有则从url下载
   * @param ctx 上下文
   * @param ur 请求的Url
   */
  public void setImageUrl(Context ctx, final String ur) {
	  if((this.url==null||!this.url.equals(ur)) && ur!=null) {
		  String key = "img-"+ur.hashCode();
		  int t = ur.lastIndexOf('/');
		  if(t>0) {
			  key = "img-"+ur.substring(t+1).hashCode();
		  }
		  Bitmap b = null;
		  try {
			  b = BitmapCache.get(key);
		  } catch(Exception e) {
			  e.printStackTrace();
			  
		  }
		  if(b!=null){
			  setImageBitmap(b, ur);
		  } else {
			  // Downloads in progress are marked under "img-" + key.hashCode(). While one is
			  // running, no second thread starts for the same key.
			  if(!GameApplication.queueMap.containsKey("img-"+key.hashCode())) {
				    // The no-argument Handler binds to the calling thread's Looper, so this must
				    // be called on a thread with a Looper, and the image is set on that thread.
				    Handler handle = new Handler() {
					      @Override
					      public void handleMessage(Message msg) {
					        CachedImage o = (CachedImage) msg.obj;
					        // obj stays null when the download failed, and bitmap is null when
					        // decoding failed; both leave the view unchanged.
					        if (o != null) {
					          Bitmap b = o.bitmap;
					          if (b!=null) {
					        	  setImageBitmap(b, ur);
					        	  // o.url holds the same key setImageUrl looks up, so the next
					        	  // call for this file hits the cache.
					        	  BitmapCache.put(o.url, b);
					          }
					        }
					      }
					    };
					  Message m = handle.obtainMessage();
					  new Thread(new ImageDownloadTask(m, ur)).start();
					  
			  }
		  }
	  }
  }
  /**
   * 图片下载任务
   */
  class ImageDownloadTask implements Runnable {

    private Message message;

    private String imageUrl;

    public ImageDownloadTask(Message message, String imageUrl) {
      this.message = message;
      this.imageUrl = imageUrl;
    }
    // downloads the image into the cache folder and decodes it into a bitmap
    public void run() {
      CachedImage o = new CachedImage();
      Bitmap bitmap = null;
      InputStream in = null;
      FileOutputStream fos = null;
      String key = "";
      HttpURLConnection conn = null;
      try {
        try {
	      int t = this.imageUrl.lastIndexOf('/');
		  if(t>0) {
			  key = "img-"+this.imageUrl.substring(t+1).hashCode();
		  }
    	  // Marked before the connection opens, so requests made during the download are ignored
    	  // until the finally block removes the mark.
    	  GameApplication.queueMap.put("img-"+key.hashCode(), true);
	      URL u = new URL(imageUrl);
	      conn = (HttpURLConnection)u.openConnection();
	      in = conn.getInputStream();
	      fos = new FileOutputStream(GameApplication.BITMAPCACHE+File.separator+"img-"+key.hashCode());
	      byte[] b = new byte[1024];
	      int bnum = 0; 
	      while((bnum=in.read(b))!=-1) {
	    	  fos.write(b, 0, bnum);
	      }
	      fos.flush();
	      fos.close();
	      in.close();
        } catch (Exception e) {
    	  try { if(fos!=null) fos.close(); } catch(Exception ee) {}
    	  try { if(in!=null) in.close(); } catch(Exception ee) {}
    	  // The finally block still runs after this return, so the handler gets a message with a
    	  // null obj and the in-progress mark is removed.
    	  return;
        }
        try {
	    	  bitmap = BitmapFactory.decodeFile(GameApplication.BITMAPCACHE+File.separator+"img-"+key.hashCode());
	    	  o.bitmap = bitmap;
	    	  o.url = key;
	    	  message.obj = o;
        } catch(Exception ee) {
    		  // a failed decode leaves the message without an image
        }
      } finally {
    	  if(conn!=null) {conn.disconnect();}
    	  // Sent on every path so the handler always runs once per task.
    	  message.getTarget().sendMessage(message);
    	  GameApplication.queueMap.remove("img-"+key.hashCode());
      }
    }
  }
  
  class CachedImage {
	  String url;
	  Bitmap bitmap;
  }
}
