/*
 * Plays an app asset as a looping video on a TextureView inside a layout inflated from
 * view_video_card. The constructor creates the one MediaPlayer, and loadVideo opens the asset's
 * descriptor and installs a surface listener. Only when the surface becomes available is the
 * player given the surface and descriptor, prepared and started. The fileDescriptor and
 * mediaPlayer fields are shared by loadVideo, the listener and releasePlayer, which closes the
 * descriptor, stops and releases the player and sets it to null. Failures while opening the asset
 * or configuring the player load the errorImageView from the same path instead.
 */
package com.bellaren.sleepbies.widget;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.audio.AppUtils;

import com.bellaren.sleepbies.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.HashMap;

public final class VideoCardView extends FrameLayout {

  public HashMap viewCache;
  /**
   * Set in the constructor and nulled by releasePlayer; every use checks for null, so after
   * release the player steps are skipped.
   */
  public MediaPlayer mediaPlayer;
  /**
   * Holds the descriptor from the most recent loadVideo call; the surface listener reads it when
   * the surface appears, not when loadVideo ran.
   */
  public AssetFileDescriptor fileDescriptor;

  public final void loadVideo(final String path) {

    if (path == null) {
      Intrinsics.checkNotNullParameter(path, "str");
      throw null;
    }
    try {
      Context context = getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      // openFd throws IOException if the asset cannot be opened as a descriptor; the outer catch
      // then shows the error image. A descriptor from an earlier call is closed first.
      if (this.fileDescriptor != null) {
        this.fileDescriptor.close();
      }
      this.fileDescriptor = context.getAssets().openFd(path);
      TextureView videoView = (TextureView)findCachedViewById(R.id.videoView);
      Intrinsics.checkExpressionValueIsNotNull(videoView, "videoView");
      // Replaces any listener installed by an earlier loadVideo, and player setup waits for this
      // listener's onSurfaceTextureAvailable.
      videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        // Returning true tells the TextureView to release the SurfaceTexture itself.
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
          return true;
        }

        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
          try {
            Surface videoSurface = new Surface(surface);
            // A null descriptor, for instance after setFileDescriptor(null), skips the player
            // setup, but the surface is still released.
            AssetFileDescriptor currentDescriptor = getFileDescriptor();
            if (currentDescriptor != null) {
              try {
                // Each step checks mediaPlayer on its own; once the player has been released, all
                // of them are skipped and no error image appears.
                if (mediaPlayer != null) {
                  mediaPlayer.setSurface(videoSurface);
                }
                if (mediaPlayer != null) {
                  mediaPlayer.setDataSource(currentDescriptor);
                }
                if (mediaPlayer != null) {
                  // prepareAsync returns at once, and start runs later in the prepared listener.
                  mediaPlayer.prepareAsync();
                }
                if (mediaPlayer != null) {
                  mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public final void onPrepared(MediaPlayer it) {
                      if (mediaPlayer != null) {
                        mediaPlayer.start();
                      }
                    }
                  });
                }
                if (mediaPlayer != null) {
                  // Looping makes playback restart from the beginning each time the video ends.
                  mediaPlayer.setLooping(true);
                }
              } catch (IllegalArgumentException error) {
                AppUtils utils = AppUtils.instance;
                AppCompatImageView errorImageView = (AppCompatImageView)findCachedViewById(R.id.errorImageView);
                Intrinsics.checkExpressionValueIsNotNull(errorImageView, "errorImageView");
                utils.loadAsset((ImageView)errorImageView, path);
              } catch (SecurityException e) {
                AppUtils utils = AppUtils.instance;
                AppCompatImageView errorImageView = (AppCompatImageView)findCachedViewById(R.id.errorImageView);
                Intrinsics.checkExpressionValueIsNotNull(errorImageView, "errorImageView");
                utils.loadAsset((ImageView)errorImageView, path);
              } catch (IllegalStateException error) {
                AppUtils utils = AppUtils.instance;
                AppCompatImageView errorImageView = (AppCompatImageView)findCachedViewById(R.id.errorImageView);
                Intrinsics.checkExpressionValueIsNotNull(errorImageView, "errorImageView");
                utils.loadAsset((ImageView)errorImageView, path);
              }
            }
            // The player keeps its own reference to the surface, so this one is released here.
            videoSurface.release();
          } catch (Throwable thrown) {
            // Lets the IOException from setDataSource propagate unchecked.
            throw sneakyThrow(thrown);
          }
        }

        // The cast to T is erased at runtime, so any Throwable, checked or not, is rethrown
        // without a throws clause; the RuntimeException return type lets the caller write throw.
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
          throw (T) thrown;
        }
      });
    } catch (IOException error) {
      error.printStackTrace();
      AppUtils utils = AppUtils.instance;
      AppCompatImageView errorImageView = (AppCompatImageView)findCachedViewById(R.id.errorImageView);
      Intrinsics.checkExpressionValueIsNotNull(errorImageView, "errorImageView");
      utils.loadAsset((ImageView)errorImageView, path);
    }
  }

  public final void releasePlayer() {
    // The descriptor is closed before stopping; if close throws, stop is skipped, but the finally
    // block still releases the player.
    try {
      if (fileDescriptor != null) {
        fileDescriptor.close();
      }
      if (mediaPlayer != null) {
        mediaPlayer.stop();
      }
    } catch (Exception error) {
      // stop throws before the player is prepared; the player is released all the same.
      error.printStackTrace();
    } finally {
      if (mediaPlayer != null) {
        mediaPlayer.release();
      }
      // With the field null, later surface callbacks and repeated releasePlayer calls skip every
      // player call.
      mediaPlayer = null;
    }
  }

  public VideoCardView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (context == null) {
      Intrinsics.checkNotNullParameter(context, "context");
      throw null;
    }
    LayoutInflater.from(context).inflate(R.layout.view_video_card, this, true);
    // One player serves every loadVideo on this view until releasePlayer.
    this.mediaPlayer = new MediaPlayer();
  }

  // Kotlin default-arguments constructor: mask bits 2 and 4 select the default attrs and defStyle.
  public VideoCardView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
  }

  public VideoCardView(Context context, AttributeSet attrs) {
    // Mask 4 keeps attrs and replaces defStyle with 0.
    this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
  }

  public VideoCardView(Context context) {
    // Mask 6 makes attrs null and defStyle 0.
    this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
  }

  // Caches views by id so each one is looked up only once.
  public View findCachedViewById(int id) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(Integer.valueOf(id));
    // A null result is cached too, so an id missing from the layout is looked up again on every
    // call.
    if(view == null) {
      view = this.findViewById(id);
      this.viewCache.put(Integer.valueOf(id), view);
    }

    return view;
  }

  public final AssetFileDescriptor getFileDescriptor() {
    return this.fileDescriptor;
  }

  /**
   * Replaces the field without closing the previous descriptor; loadVideo is the path that closes
   * it before opening another.
   */
  public final void setFileDescriptor(AssetFileDescriptor fileDescriptor) {
    this.fileDescriptor = fileDescriptor;
  }
}
