package app.location.net;

import app.location.gps.common.AppConfig;
import app.location.gps.common.BaseRequest;
import app.location.core.util.LocUtils;
import app.location.gps.tracker.LocationTracker;
import app.location.gps.tracker.WifiCellCollector;
import adapter.utils.ClockUtil;

import android.annotation.TargetApi;
import android.location.GnssNavigationMessage;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class LocUploadManager {
   public static LocUploadManager instance = null;
   public static Object lock = new Object();
   public boolean started = false;
   public Handler uploadHandler = null;
   public HandlerThread uploadThread;

   public static LocUploadManager getInstance() {
      // Creation happens under the lock so that concurrent callers receive a single instance.
      Object monitor = lock;
      synchronized(monitor) {
         if(instance == null) {
            instance = new LocUploadManager();
         }

         LocUploadManager result = instance;
         return result;
      }
   }

   private void handleUploadMessage(Message message) {
      switch(message.what) {
      case 1:
         Bundle data = message.getData();

         try {
            Location location = (Location)data.getParcelable("loc");
            data.getInt("satnum");
            // The bundle must carry the location under the "loc" key; a missing location is
            // ignored. The fix goes to the tracker that the network request reads.
            if(location != null) {
               LocationTracker.Holder.INSTANCE.updateLocation(location);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         break;
      case 2:
         LocDataManager.reportLocation(ClockUtil.pluginLoader, WifiCellCollector.InstanceHolder.INSTANCE.getLatestScanResults(), ClockUtil.location, ClockUtil.displayText, ClockUtil.cachedText);
         break;
      case 3:
         LocDataManager.reportLocation(ClockUtil.pluginLoader, null, ClockUtil.location, LocationDispatcher.Holder.INSTANCE.currentParams(), ClockUtil.cachedText);
         break;
      case 4:
         boolean wifiConnected = WifiCellCollector.InstanceHolder.INSTANCE.isWifiConnected();
         AppConfig.refresh();
         // The config is refreshed on every tick, but the provider info is refreshed only while
         // Wi-Fi is connected.
         if(wifiConnected) {
            ProviderInfo.getInstance().refresh();
         }

         try {
            Handler handler = this.uploadHandler;
            if(handler != null) {
               int interval = AppConfig.interval;
               // Message 4 reschedules itself every 10 seconds, giving a periodic tick for the
               // config refresh and the navigation report; the interval read just above is not
               // used.
               handler.sendEmptyMessageDelayed(4, 10000L);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         GnssNavCache navCache = GnssNavCache.Holder.INSTANCE;
         // Navigation reports are built only while nav messages keep arriving: a message must have
         // been seen within the last 20 seconds (in either clock direction), and a lastMessageTime
         // of 0 means none has been seen yet.
         if(navCache.lastMessageTime != 0L && Math.abs(System.currentTimeMillis() - navCache.lastMessageTime) < 20000L) {
            if(navCache.request == null) {
               navCache.request = navCache.new ReportRequest();
            }

            GnssNavCache.ReportRequest request = navCache.request;
            if(request != null && !request.flagged) {
               SignalMap store = SignalMap.InstanceHolder.INSTANCE;
               ArrayList<String> reports = new ArrayList<>();
               for(Map.Entry<String, SignalMap.GnssState> entry : store.satellites.entrySet()) {
                  String key = entry.getKey();
                  SignalMap.GnssState nav = entry.getValue();
                  StringBuilder builder = new StringBuilder();
                  if(nav.ready) {
                     if(nav.kind == 1537) {
                        SignalMap.GpsTime firstTime = nav.toGpsTime(nav.sampleCount, nav.offset);
                        SignalMap.GpsTime secondTime = nav.toGpsTime(nav.sampleCount, nav.rate);
                        // Difference between the two times of week in seconds, including the
                        // fractional parts; for example 10.0 minus 604790.0 gives -604780, which
                        // is below -302400, so the week is moved forward by one.
                        double diff = secondTime.seconds - firstTime.seconds + secondTime.fraction - firstTime.fraction;
                        // times more than half a week apart: shift the week number
                        if(diff > 302400.0D) {
                           nav.sampleCount = nav.sampleCount - 1;
                        } else if(diff < -302400.0D) {
                           nav.sampleCount = nav.sampleCount + 1;
                        }

                        nav.time = nav.toGpsTime(nav.sampleCount, nav.drift);
                     }

                     builder.append(nav.time.seconds);
                     builder.append('|');
                     boolean firstWord = true;
                     for(int i = 0; i < nav.names.size(); i++) {
                        if(firstWord) {
                           firstWord = false;
                        } else {
                           builder.append(',');
                        }

                        builder.append(nav.names.get(i));
                     }

                     nav.valid = true;
                  }

                  String report = builder.toString();
                  if(report != null && report.length() != 0) {
                     // The first report for a satellite is stored and sent; later ones are sent
                     // only when their opening differs, and lastReports is never updated
                     // afterwards, so the comparison stays against that first stored report.
                     if(!store.values.containsKey(key)) {
                        store.values.put(key, report);
                     } else {
                        String previous = store.values.get(key);
                        // This compares the first 100 characters of the new and previous report; a
                        // report shorter than 100 characters throws
                        // StringIndexOutOfBoundsException here, which is not caught inside this
                        // handler.
                        if(report.substring(0, 100).equals(previous.substring(0, 100))) {
                           continue;
                        }
                     }

                     reports.add(key + "|" + report);
                  }
               }

               if(reports.size() > 0) {
                  StringBuffer buffer = new StringBuffer();
                  int count = 0;
                  for(String report : reports) {
                     buffer.append(report);
                     count++;
                     if(count != reports.size()) {
                        buffer.append(";");
                     }
                  }

                  GnssNavCache.ReportRequest pending = navCache.request;
                  String enlInfo = buffer.toString();
                  long callbackTime = navCache.lastCallbackTime;
                  // The flagged check keeps only one navigation upload in flight per request;
                  // flagged is set before sending, so a later tick skips reporting while it stays
                  // set.
                  if(!pending.flagged) {
                     pending.flagged = true;
                     pending.enlInfo = enlInfo;
                     pending.gnssTime = callbackTime;
                     ExecutorService executor = ExecutorHolder.InstanceHolder.INSTANCE.getWorkerExecutor();
                     if(executor != null) {
                        String url = "https://loc-upload.example/locnu";
                        pending.sendRequest(executor, url);
                     } else {
                        String url = "https://loc-upload.example/locnu";
                        pending.sendRequest(url);
                     }
                  }
               }
            }
         }
         break;
      case 7:
         LocDataManager cache = LocDataManager.getInstance();
         if(WifiCellCollector.InstanceHolder.INSTANCE.isWifiConnected()) {
            LocDataManager.CacheUploadRequest uploadRequest = cache.request;
            // The request object is the monitor, so reading and setting the uploading flag are one
            // step with respect to other threads that lock it.
            synchronized(uploadRequest) {
               if(!uploadRequest.running) {
                  // A skip limit above 4 makes uploads run only every (limit + 1) ticks: skipCount
                  // counts up to the limit, and the following tick uploads and resets it. A limit
                  // of 4 or below uploads on every tick.
                  if(LocUtils.uploadSkipLimit > 4 && uploadRequest.retryCount < LocUtils.uploadSkipLimit) {
                     uploadRequest.retryCount++;
                  } else {
                     uploadRequest.retryCount = 0;
                     uploadRequest.running = true;
                     uploadRequest.mode = 0;

                     try {
                        if(uploadRequest.pendingEntries == null || uploadRequest.pendingEntries.size() < 1) {
                           if(uploadRequest.pendingEntries == null) {
                              uploadRequest.pendingEntries = new ArrayList<>();
                           }

                           uploadRequest.mode = 0;
                           int totalLength = 0;
                           // cached records first; the buffered store only when the cache gave nothing
                           while(true) {
                              // dataSource tracks where records came from: 1 means the location
                              // cache, 2 means the buffered store, and 0 means nothing has been
                              // polled yet. The cache is not polled again once dataSource reaches
                              // 2.
                              String record;
                              if(uploadRequest.mode < 2) {
                                 record = LocDataManager.pollCachedRecord();
                              } else {
                                 record = null;
                              }

                              // The first empty cache poll switches to the buffered store,
                              // provided nothing has yet come from the cache; once a cache record
                              // has been taken, dataSource stays 1 and an empty poll ends the
                              // loop.
                              if(record == null && uploadRequest.mode != 1 && uploadRequest.serverEnabled) {
                                 uploadRequest.mode = 2;
                                 record = null;

                                 try {
                                    record = LocRecordBuffer.pollRecord();
                                 } catch (Exception e) {
                                 }
                              } else {
                                 uploadRequest.mode = 1;
                              }

                              if(record == null) {
                                 break;
                              }

                              // Records containing the error marker are dropped; they do not count
                              // toward the size limit.
                              if(!record.contains("err!")) {
                                 uploadRequest.pendingEntries.add(record);
                                 totalLength += record.length();
                                 // Collection stops once the collected records reach 5120
                                 // characters in total, so a batch can go over the limit by the
                                 // length of its last record.
                                 if(totalLength >= 5120) {
                                    break;
                                 }
                              }
                           }
                        }

                        // When nothing was collected, the uploading flag is cleared so that a
                        // later tick can try again.
                        if(uploadRequest.pendingEntries == null || uploadRequest.pendingEntries.size() < 1) {
                           if(uploadRequest.pendingEntries != null) {
                              uploadRequest.pendingEntries.clear();
                           }

                           uploadRequest.running = false;
                           break;
                        }
                     } catch (Exception e) {
                        // On an exception, uploading stays true and the pending records are
                        // discarded.
                        if(uploadRequest.pendingEntries != null) {
                           uploadRequest.pendingEntries.clear();
                        }

                        break;
                     }

                     ExecutorService executor;
                     // Records from the buffered store go to the buffer URL and cached records go
                     // to the cache URL; without a worker executor, the request is sent through
                     // the overload that takes no executor.
                     if(uploadRequest.mode != 1) {
                        executor = ExecutorHolder.InstanceHolder.INSTANCE.getWorkerExecutor();
                        if(executor == null) {
                           uploadRequest.sendRequest(BaseRequest.bufferUploadUrl);
                        } else {
                           uploadRequest.sendRequest(executor, BaseRequest.bufferUploadUrl);
                        }
                     } else {
                        executor = ExecutorHolder.InstanceHolder.INSTANCE.getWorkerExecutor();
                        if(executor == null) {
                           uploadRequest.sendRequest(BaseRequest.cacheUploadUrl);
                        } else {
                           uploadRequest.sendRequest(executor, BaseRequest.cacheUploadUrl);
                        }
                     }
                  }
               }
            }
         }
         break;
      case 8:
         message.getData();
         break;
      case 9:
         message.getData();
         break;
      case 11:
         Bundle navData = message.getData();

         try {
            GnssNavigationMessage navMessage = (GnssNavigationMessage)navData.getParcelable("gnss_navigation_message");
            long gpsTime = navData.getLong("gps_time");
            GnssNavCache.Holder.INSTANCE.handleNavMessage(navMessage, gpsTime);
         } catch (Exception e) {
            // a message that cannot be read is skipped
         }
      // Case 11 falls through into these cases, which do nothing, so the missing break has no
      // effect.
      case 6:
      case 10:
      default:
         break;
      }
   }

   @TargetApi(24)
   public void queueNavigationMessage(GnssNavigationMessage navMessage, long gpsTime) {
      // Messages are dropped until start2 has run, since there is no handler to post them to
      // before then.
      if(this.started && navMessage != null) {
         try {
            Handler handler = this.uploadHandler;
            if(handler != null) {
               Message msg = this.uploadHandler.obtainMessage(11);
               Bundle bundle = new Bundle();
               bundle.putParcelable("gnss_navigation_message", navMessage);
               bundle.putLong("gps_time", gpsTime);
               msg.setData(bundle);
               msg.sendToTarget();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   public void start2() {
      // The started flag makes start2 run only once; it starts the handler thread, posts message
      // 5, and schedules the first tick 10 seconds later.
      if(!this.started) {
         this.started = true;
         if(this.uploadThread == null) {
            this.uploadThread = new HandlerThread("LocUploadThreadManager");
            this.uploadThread.start();
            if(this.uploadThread != null) {
               this.uploadHandler = new Handler(this.uploadThread.getLooper()) {
                  @Override
                  public void handleMessage(Message message) {
                     LocUploadManager.this.handleUploadMessage(message);
                  }
               };
            }
         }

         try {
            Handler handler = this.uploadHandler;
            if(handler != null) {
               handler.obtainMessage(5).sendToTarget();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         try {
            Handler handler = this.uploadHandler;
            if(handler != null) {
               int interval = AppConfig.interval;
               handler.sendEmptyMessageDelayed(4, 10000L);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }
}
