/*
 * Static helpers for a SurfaceView game: lazy loading of PNG assets into a shared bitmap cache,
 * anchored drawing with rotation and mirroring, drawing characters from part and frame tables,
 * text drawing, hit tests and movement paths. The IMG_ constants index both FILESNAME and the
 * bitmap cache, so a resource id names one asset file and one cache slot. Each image-drawing entry
 * point calls createImage first, so a bitmap is read from assets on first use and reused until one
 * of the remove methods recycles it. Calls share static scratch Rects and Matrices, and each draw
 * fills them again before use.
 */
package com.calvolix;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Abstract SurfaceView base whose members are all static, apart from a constructor that only
 * passes the Context to SurfaceView.
 */
public abstract class QyGame extends SurfaceView{

    
    public QyGame(Context context) {
		super(context);
	}

	/**
	 * Transform codes 0 to 7 are read by the cropping drawImage switch. QY_SUCCESS and QY_TRUE
	 * share the value 0 with QY_TRANS, so a result of 0 means success.
	 */
	public static final byte  QY_SUCCESS 		 						= 	0;	
    public static final byte  QY_TRANS           						=   0;
    public static final byte  QY_TRUE            						=   0;
    public static final byte  QY_270           						=   1;
    public static final byte  QY_180      							=   2;
    public static final byte  QY_90             						=   3;
    public static final byte  QY_HORIZONTAL      						=   4;
    public static final byte  QY_VERTICAL        						=   5;    
    public static final byte  QY_MIRROR90        						=   6;    
    public static final byte  QY_MIRROR270       						=   7;
    
  
    /**
     * Ready-made anchor combinations built from the bit flags below, for example QY_TOP 20 = TOP
     * 16 | LEFT 4, QY_RB 40 = RIGHT 8 | BOTTOM 32, QY_HV 3 = HCENTER 1 | VCENTER 2. drawTranImg
     * compares its anchor against QY_TOP exactly.
     */
    public static final int  QY_TOP               						=  20;	
    public static final int  QY_BOTTOM             						=  36;
    public static final int  QY_LV                						=   6;
    public static final int  QY_RT                						=  24;
    public static final int  QY_RV                						=  10;
    public static final int  QY_RB                						=  40;
    public static final int  QY_TH                						=  17;
    public static final int  QY_BH                						=  33;
    public static final int  QY_HV                						=   3;

    

	/**
	 * Anchor bit flags. Drawing code tests RIGHT before HCENTER and BOTTOM before VCENTER, so
	 * RIGHT|HCENTER behaves as RIGHT. TOP and LEFT are never tested: they leave the point as the
	 * top-left corner.
	 */
	public static final int  TOP				 						= 16;		//顶部锚点处
	public static final int  VCENTER		 							= 2;		//竖直中间处
	public static final int  BOTTOM			 							= 32;		//底部锚点处
	public static final int  LEFT				 						= 4;		//左锚点处
	public static final int  HCENTER	 	 	 						= 1;		//水平中间处
	public static final int  RIGHT			 	 						= 8;		//右锚点处
	
	
	/**
	 * Each IMG_ value is the index of its file name in FILESNAME and of its slot in the bitmap
	 * cache, so adding an image means inserting it at the same position in both. Values from 128
	 * on are declared short because a byte stops at 127.
	 */
	public static final byte IMG_BG_MENU = 0;
	public static final byte IMG_BG_PLAY0 = 1;
	public static final byte IMG_BG_PLAY1 = 2;
	public static final byte IMG_BG_PLAY2 = 3;
	public static final byte IMG_BG_PLAY3 = 4;
	public static final byte IMG_BG_PLAY4 = 5;
	public static final byte IMG_BG_PLAY5 = 6;
	public static final byte IMG_BG_PLAY6 = 7;
	public static final byte IMG_BG_PLAY7 = 8;
	public static final byte IMG_BP0 = 9;
	public static final byte IMG_BP1 = 10;
	public static final byte IMG_BP2 = 11;
	public static final byte IMG_BP3 = 12;
	public static final byte IMG_BP4 = 13;
	public static final byte IMG_BP5 = 14;
	public static final byte IMG_BP6 = 15;
	public static final byte IMG_BP7 = 16;
	public static final byte IMG_BP8 = 17;
	public static final byte IMG_BUTTON_BACK = 18;
	public static final byte IMG_BUTTON_MENU0 = 19;
	public static final byte IMG_BUTTON_MENU1 = 20;
	public static final byte IMG_BUTTON_MENU2 = 21;
	public static final byte IMG_BUTTON_MENU3 = 22;
	public static final byte IMG_BUTTON_PLAY = 23;
	public static final byte IMG_BUTTON_SURE = 24;
	public static final byte IMG_DEMO = 25;
	public static final byte IMG_E_BP0 = 26;
	public static final byte IMG_E_BP1 = 27;
	public static final byte IMG_E_BP2 = 28;
	public static final byte IMG_E_BP3 = 29;
	public static final byte IMG_E_BP4 = 30;
	public static final byte IMG_E_BP5 = 31;
	public static final byte IMG_E_BP6 = 32;
	public static final byte IMG_E_BP7 = 33;
	public static final byte IMG_E_HD0 = 34;
	public static final byte IMG_E_HD1 = 35;
	public static final byte IMG_E_HD2 = 36;
	public static final byte IMG_E_HD3 = 37;
	public static final byte IMG_E_HD4 = 38;
	public static final byte IMG_E_HD5 = 39;
	public static final byte IMG_E_HD6 = 40;
	public static final byte IMG_E_HD7 = 41;
	public static final byte IMG_E_HY0 = 42;
	public static final byte IMG_E_HY1 = 43;
	public static final byte IMG_E_HY2 = 44;
	public static final byte IMG_E_HY3 = 45;
	public static final byte IMG_E_HY4 = 46;
	public static final byte IMG_E_HY5 = 47;
	public static final byte IMG_E_HY6 = 48;
	public static final byte IMG_E_HY7 = 49;
	public static final byte IMG_E_NEED0 = 50;
	public static final byte IMG_E_NEED1 = 51;
	public static final byte IMG_E_SD0 = 52;
	public static final byte IMG_E_SD1 = 53;
	public static final byte IMG_E_SD2 = 54;
	public static final byte IMG_E_SD3 = 55;
	public static final byte IMG_E_SD4 = 56;
	public static final byte IMG_E_SD5 = 57;
	public static final byte IMG_E_SD6 = 58;
	public static final byte IMG_E_SD7 = 59;
	public static final byte IMG_F_GAMEOVER0 = 60;
	public static final byte IMG_F_PLAY0 = 61;
	public static final byte IMG_F_PLAY1 = 62;
	
	public static final byte IMG_FG_COMMON = 63;
	public static final byte IMG_HD0 = 64;
	public static final byte IMG_HY0 = 65;
	public static final byte IMG_HY1 = 66;
	public static final byte IMG_HY2 = 67;
	public static final byte IMG_HY3 = 68;
	public static final byte IMG_HY4 = 69;
	public static final byte IMG_HY5 = 70;
	public static final byte IMG_HZ = 71;
	public static final byte IMG_LOADING = 72;
	public static final byte IMG_LOCK0 = 73;
	public static final byte IMG_LOCK1 = 74;
	public static final byte IMG_LOCK2 = 75;	
	public static final byte IMG_NUM_PLAY0 = 76;
	public static final byte IMG_NUM_PLAY1 = 77;
	public static final byte IMG_NUM_PLAY2 = 78;
	public static final byte IMG_NUM_PLAY3 = 79;
	public static final byte IMG_S0_0 = 80;
	public static final byte IMG_S0_1 = 81;
	public static final byte IMG_S0_2 = 82;
	public static final byte IMG_S1_0 = 83;
	public static final byte IMG_S1_1 = 84;
	public static final byte IMG_S1_2 = 85;
	public static final byte IMG_S2_0 = 86;
	public static final byte IMG_S2_1 = 87;
	public static final byte IMG_S2_2 = 88;
	public static final byte IMG_S3_0 = 89;
	public static final byte IMG_S3_1 = 90;
	public static final byte IMG_S3_2 = 91;
	public static final byte IMG_S4_0 = 92;
	public static final byte IMG_S4_1 = 93;
	public static final byte IMG_S4_2 = 94;
	public static final byte IMG_S5_0 = 95;
	public static final byte IMG_S5_1 = 96;
	public static final byte IMG_S5_2 = 97;
	public static final byte IMG_S6_0 = 98;
	public static final byte IMG_S6_1 = 99;
	public static final byte IMG_S6_2 = 100;
	public static final byte IMG_S7_0 = 101;
	public static final byte IMG_S7_1 = 102;
	public static final byte IMG_S7_2 = 103;
	public static final byte IMG_SD0_0 = 104;
	public static final byte IMG_SD0_1 = 105;
	public static final byte IMG_SD0_2 = 106;
	public static final byte IMG_SD1_0 = 107;
	public static final byte IMG_SD1_1 = 108;
	public static final byte IMG_SD1_2 = 109;
	public static final byte IMG_SHY2 = 110;
	public static final byte IMG_SSD2 = 111;
	public static final byte IMG_STR_BACKTOMENU = 112;
	public static final byte IMG_STR_COMMON0 = 113;
	public static final byte IMG_STR_COMMON1 = 114;
	public static final byte IMG_STR_GAMEOVER0 = 115;
	public static final byte IMG_STR_GAMEOVER1 = 116;
	public static final byte IMG_STR_GAMEOVER2 = 117;
	public static final byte IMG_STR_GAMEOVER3 = 118;
	public static final byte IMG_STR_GAMEOVER4 = 119;
	public static final byte IMG_STR_GAMEOVER5 = 120;
	public static final byte IMG_STR_GAMEOVER6 = 121;
	public static final byte IMG_STR_HELP0 = 122;
	public static final byte IMG_STR_HELP1 = 123;
	public static final byte IMG_STR_HELP2 = 124;
	public static final byte IMG_STR_HELP3 = 125;
	public static final byte IMG_STR_ISNEW = 126;
	public static final byte IMG_STR_MENU0 = 127;
	public static final short IMG_STR_MENU1 = 128;
	public static final short IMG_STR_MENU2 = 129;
	public static final short IMG_STR_MENU3 = 130;
	public static final short IMG_STR_MENU4 = 131;
	public static final short IMG_STR_MENU5 = 132;
	public static final short IMG_STR_MENU6 = 133;
	public static final short IMG_STR_MENU7 = 134;
	public static final short IMG_STR_OPEN = 135;
	public static final short IMG_STR_PASS = 136;
	public static final short IMG_STR_PAUSE0 = 137;
	public static final short IMG_STR_PAUSE1 = 138;
	public static final short IMG_STR_PLAY0 = 139;		
	public static final short IMG_STR_PLAY2 = 140;
	public static final short IMG_STR_PLAY3 = 141;
	public static final short IMG_STR_TOP = 142;
	public static final short IMG_STR_TOP3 = 143;
	public static final short IMG_STR_TOP4 = 144;
	public static final short IMG_STR_TOP5 = 145;
	public static final short IMG_STR_TOP6 = 146;
	public static final short IMG_YM0 = 147;
	public static final short IMG_YM1 = 148;
	public static final short IMG_YM2 = 149;
	public static final short IMG_YM3 = 150;
	public static final short IMG_YM4 = 151;
	public static final short IMG_YM5 = 152;
	public static final short IMG_YM6 = 153;
	public static final short IMG_YM7 = 154;	
	
	public static final short IMG_BUY= 155;
	
	public static final short IMG_PROP0 = 156;
	public static final short IMG_PROP1 = 157;
	public static final short IMG_PROP2 = 158;
	public static final short IMG_PROP3 = 159;
	public static final short IMG_PROP4 = 160;
	public static final short IMG_PROP5 = 161;
	
	/**
	 * Negative result codes. Of these, this class returns only QY_FALSE and FAIL_NUMBER, both from
	 * the rectangle tests.
	 */
	public static final byte QY_SOUNDOPEN=-7;
	 
	public static final byte QY_FALSE=-1;
	public static final byte FAIL_SOUND=-6;
	public static final byte FAIL_FILE = -5;  						//文件近不来
	public static final byte FAIL_NULLIMG = -4; 					//空图片对象
    public static final byte FAIL_NUMBER = -3;  					//数值错误
	public static final byte FAIL_PAINT = -2; 						//非法画笔
	
	/**
	 * Asset names without the .png suffix that createImage appends. Positions must stay in step
	 * with the IMG_ constants, and the array length sizes the bitmap cache.
	 */
	public static final String[] FILESNAME = {							//文件名
										"bg_menu",
										"bg_play0",
										"bg_play1",
										"bg_play2",
										"bg_play3",
										"bg_play4",
										"bg_play5",
										"bg_play6",
										"bg_play7",
										"bp0",
										"bp1",
										"bp2",
										"bp3",
										"bp4",
										"bp5",
										"bp6",
										"bp7",
										"bp8",
										"button_back",
										"button_menu0",
										"button_menu1",
										"button_menu2",
										"button_menu3",
										"button_play",
										"button_sure",
										"demo",
										"e_bp0",
										"e_bp1",
										"e_bp2",
										"e_bp3",
										"e_bp4",
										"e_bp5",
										"e_bp6",
										"e_bp7",
										"e_hd0",
										"e_hd1",
										"e_hd2",
										"e_hd3",
										"e_hd4",
										"e_hd5",
										"e_hd6",
										"e_hd7",
										"e_hy0",
										"e_hy1",
										"e_hy2",
										"e_hy3",
										"e_hy4",
										"e_hy5",
										"e_hy6",
										"e_hy7",
										"e_need0",
										"e_need1",
										"e_sd0",
										"e_sd1",
										"e_sd2",
										"e_sd3",
										"e_sd4",
										"e_sd5",
										"e_sd6",
										"e_sd7",
										"f_gameover0",
										"f_play0",
										"f_play1",
										"fg_common",
										"hd0",
										"hy0",
										"hy1",
										"hy2",
										"hy3",
										"hy4",
										"hy5",
										"hz",
										"loading",
										"lock0",
										"lock1",
										"lock2",
										"num_play0",
										"num_play1",
										"num_play2",
										"num_play3",
										"s0_0",
										"s0_1",
										"s0_2",
										"s1_0",
										"s1_1",
										"s1_2",
										"s2_0",
										"s2_1",
										"s2_2",
										"s3_0",
										"s3_1",
										"s3_2",
										"s4_0",
										"s4_1",
										"s4_2",
										"s5_0",
										"s5_1",
										"s5_2",
										"s6_0",
										"s6_1",
										"s6_2",
										"s7_0",
										"s7_1",
										"s7_2",
										"sd0_0",
										"sd0_1",
										"sd0_2",
										"sd1_0",
										"sd1_1",
										"sd1_2",
										"shy2",
										"ssd2",
										"str_backtomenu",
										"str_common0",
										"str_common1",
										"str_gameover0",
										"str_gameover1",
										"str_gameover2",
										"str_gameover3",
										"str_gameover4",
										"str_gameover5",
										"str_gameover6",
										"str_help0",
										"str_help1",
										"str_help2",
										"str_help3",
										"str_isnew",
										"str_menu0",
										"str_menu1",
										"str_menu2",
										"str_menu3",
										"str_menu4",
										"str_menu5",
										"str_menu6",
										"str_menu7",
										"str_open",
										"str_pass",
										"str_pause0",
										"str_pause1",
										"str_play0",
										"str_play2",
										"str_play3",
										"str_top",
										"str_top3",
										"str_top4",
										"str_top5",
										"str_top6",
										"ym0",
										"ym1",
										"ym2",
										"ym3",
										"ym4",
										"ym5",
										"ym6",
										"ym7",
										"buy",
										"prop0",
										"prop1",
										"prop2",
										"prop3",
										"prop4",
										"prop5"
									    
										
									};
	/**
	 * Used only as the vertical anchor offset in drawString. It is not applied to the Paint here.
	 */
	public static int FONT_SIZE = 21;
	/**
	 * Cache with one slot per file name. A slot is null until createImage decodes it, and is set
	 * back to null when a remove method recycles it.
	 */
	static Bitmap[] bitmap = new Bitmap[FILESNAME.length];
	/**
	 * Source for nextInt.
	 */
	private static Random rand = new Random();
	/**
	 * Public and reused by the screen-scaling drawImage and by drawTranImg, each of which resets
	 * it first.
	 */
	public static Matrix bmpm = new Matrix();
	/**
	 * Scratch matrix for the rotated and mirrored cropping draws. The matrix drawImage
	 * post-translates it, which is why it is reset before each use.
	 */
	private static Matrix mat = new Matrix();  
	
	/**
	 * Scratch rectangles for the untransformed cropping draw, refilled on every call. strRect
	 * receives the text bounds measured by getStrW.
	 */
	private static Rect srcRect = new Rect();
	private static Rect dstRect = new Rect();
	public static Rect strRect = new Rect(); 
	
	/**
	 * Decodes only when the slot is null, so repeated calls are cheap. The file is opened through
	 * the given view's AssetManager as FILESNAME[index] plus ".png". On IOException the stack
	 * trace is printed and the slot is left null, so a later call tries again. An index outside
	 * the table throws ArrayIndexOutOfBoundsException.
	 */
	public static void createImage(View v,int index){  
        if (bitmap[index] == null) {            
        	InputStream is=null;  
            AssetManager am = v.getResources().getAssets(); 
            try {
            	is = am.open(FILESNAME[index]+".png");  
            	bitmap[index] = BitmapFactory.decodeStream(is);  
            	is.close();
			} catch (IOException e) {
				e.printStackTrace();
			} 
        }  
    }
	
	/**
	 * Draws the whole bitmap by passing its full width and height as the source cut, after making
	 * sure it is loaded.
	 */
	public static void drawImage(Canvas c, Paint p, int resid, int x,int y,int transform,int anchor) {
	    createImage(MyGameCanvas.me,resid);
	    drawImage(c,p, resid, 0, 0,bitmap[resid].getWidth(),bitmap[resid].getHeight(),x,y,transform,anchor) ;
	}
	//裁剪函数
	public static void drawImage(Canvas c, Paint p,int resid,int srcX,int srcY,int srcW,int srcH,int pointX,int pointY,int transform,int anchor) {
		// Cropping draw: the rectangle srcX, srcY, srcW, srcH of resource resid is drawn at
		// pointX, pointY, shifted by the anchor and turned by the transform code. The image is
		// loaded through MyGameCanvas.me before anything reads bitmap[resid].
		createImage(MyGameCanvas.me,resid);
		// Untransformed path: the destination rectangle has the same size as the cut, so no
		// scaling happens. For example, anchor QY_HV with a 40 by 20 cut at (100, 100) gives a
		// top-left of (80, 90).
		if(transform==QY_TRANS){
				srcRect.left = srcX;
				srcRect.top = srcY;
				srcRect.right = srcX+srcW;
				srcRect.bottom = srcY+srcH;
				if((anchor&RIGHT)==RIGHT){
					pointX-=srcW;
				}
				else if((anchor&HCENTER)==HCENTER){
					pointX-=srcW>>1;
				}
				if((anchor&BOTTOM)==BOTTOM){
					pointY-=srcH;
				}
				else if((anchor&VCENTER)==VCENTER){
					pointY-=srcH>>1;
				}
				dstRect.left = pointX;
				dstRect.top = pointY;
				dstRect.right = pointX+srcW;
				dstRect.bottom = pointY+srcH;
				c.drawBitmap(bitmap[resid], srcRect, dstRect, p);
		}else{
			// For rotated and mirrored draws the anchor offset is taken from the unrotated srcW
			// and srcH. The matrix then turns the image about the origin, and the translation
			// passed below moves the turned image's top-left corner back to pointX, pointY. For
			// example, a 90-degree turn maps (x, y) to (-y, x), which puts the image in x from
			// -srcH to 0, so it is shifted right by srcH. Only the srcX, srcY, srcW, srcH cut is
			// turned.
			mat.reset();
			// A new bitmap holding just the cut is made on each call, so the matrix below works in
			// the cut's own coordinates starting at 0, 0.
			Bitmap part = Bitmap.createBitmap(bitmap[resid], srcX, srcY, srcW, srcH);
			if((anchor&RIGHT)==RIGHT){
				pointX-=srcW;
			}
			else if((anchor&HCENTER)==HCENTER){
				pointX-=srcW>>1;
			}
			if((anchor&BOTTOM)==BOTTOM){
				pointY-=srcH;
			}
			else if((anchor&VCENTER)==VCENTER){
				pointY-=srcH>>1;
			}
			// QY_TRANS never reaches this switch, and any code outside 1 to 7 falls to default and
			// draws nothing.
			switch (transform) {
			//顺时针旋转270度
			case QY_270:{
				    // A 270-degree turn maps (x, y) to (y, -x), so the image spans y from -srcW to
				    // 0 and is shifted down by srcW.
				    mat.postRotate(270);
					drawImage(c, p, mat, part,
							pointX, pointY+srcW, srcH, srcW);
					break;
					}
			//顺时针旋转90度
			case QY_90:{
				mat.postRotate(90);
				drawImage(c,p,mat,part,
						 pointX+srcH, pointY,srcH, srcW);
				break;
				}
			//顺时针旋转180度
			case QY_180:{					
					// A 180-degree turn maps (x, y) to (-x, -y), so both the width and the height
					// are added back.
					mat.postRotate(180);
					drawImage(c, p, mat, part,
							 pointX+srcW, pointY+srcH, srcW, srcH);
					break;
					}
			//水平镜像
			case QY_HORIZONTAL:{					
					// Flipping y and then turning 180 degrees maps (x, y) to (-x, y), a left-right
					// mirror, so only srcW is added to x.
					mat.setScale(1, -1);
					mat.postRotate(180);
					drawImage(c, p, mat, part,
							 pointX+srcW, pointY, srcW, srcH);	
					break;
					}
			//垂直镜像
			case QY_VERTICAL:{
				// Flipping y maps (x, y) to (x, -y), an upside-down mirror, so srcH is added to y.
				mat.setScale(1, -1);
				drawImage(c, p, mat, part,
						 pointX, pointY+srcH, srcW, srcH);
				break;
			}
			//顺时针90度垂直镜像
			case QY_MIRROR90:{
				// Flipping y and then turning 270 degrees maps (x, y) to (-y, -x), so x is shifted
				// by srcH and y by srcW.
				mat.setScale(1,-1);
				mat.postRotate(270);
				drawImage(c,p,mat,part,
				          pointX+srcH, pointY+srcW,srcH, srcW);
				break;
			}
			//顺时针270度垂直镜像
			case QY_MIRROR270:{
				// Flipping y and then turning 90 degrees maps (x, y) to (y, x), a transpose that
				// already lies in positive space, so no shift is added.
				mat.setScale(1,-1);
				mat.postRotate(90);
				drawImage(c,p,mat,part,
				          pointX, pointY,srcH, srcW);
				break;
			}			
			default:{
				break;
				}
			}
		}	
	}
	
	/**
	 * 将变换矩阵平移到目标位置后绘制
	 * @param c
	 * @param p
	 * @param m
	 * @param src
	 * @param pointX
	 * @param pointY
	 * @param width
	 * @param height
	 */
	public static void drawImage(Canvas c, Paint p, Matrix m, Bitmap src,int pointX,int pointY,int width,int height) {
			// The translation is appended after the caller's rotation or scale, so it moves the
			// image that has already been turned. The passed matrix keeps this translation after
			// the call.
			m.postTranslate(pointX, pointY);         
			c.drawBitmap(src, m, p);		
		}	
	/**
	 * 在当前画布中绘制一个和手机序列匹配的Bitmap 对坐标进行缩放
	 * @param c
	 * @param p
	 * @param src
	 * @param w 目标格式基础宽度
	 * @param h 目标格式基础高度
	 */
	public static void drawImage(Canvas c, Paint p, Bitmap src,int w,int h) {
		// Scales from a 480 by 854 layout to w by h. For example, w 720 and h 1281 give factors of
		// 1.5 on both axes.
		bmpm.reset();  
		bmpm.postScale((w)/480f, (h)/854f);  
		c.drawBitmap(src, bmpm, p);		//调用drawBitmap 进行画图				
	}
	
	/**
	 * 角色绘制，每个部件绘制流程方法  - mirror=true 需要镜像
	 * @param c
	 * @param p
	 * @param ImageIDs
	 * @param pointX
	 * @param pointY
	 * @param curFrame
	 * @param parts
	 * @param frames
	 * @param anchor
	 * @param mirror
	 */
	public static void drawRoleFrame(Canvas c, Paint p, int[][] ImageIDs, int pointX, int pointY,int curFrame,short[][] parts,short[][] frames,int anchor,boolean mirror)
	{
		// Draws one animation frame. frames[curFrame] is a flat list of triples (part index, x
		// offset, y offset). Each part row holds [0] a row of ImageIDs whose first entry is the
		// resource id, then [1] and [2] the source x and y, [3] the width, [4] the height, and
		// optionally [5] a transform code. When mirror is set, x offsets are negated and each
		// transform is swapped for its left-right mirrored form.
		byte trans;
		// A frame index of -1 draws nothing.
		if(curFrame!=-1 ){		
			for(int i=0;i<frames[curFrame].length;i+=3)
			{
				int tx = frames[curFrame][i] ;
				int temp;
				//是否需要镜像 x坐标处理
				if(mirror)
				{
					// Negating the offset mirrors the part's position about pointX.
					temp=-frames[curFrame][i+1];				
				}else
				{
					temp=frames[curFrame][i+1];
				}
				int ty=frames[curFrame][i+2];
				// Only six-entry part rows carry a stored transform. Shorter rows are drawn plain,
				// or mirrored when mirror is set.
				if(parts[tx].length==6)
				{
					// f is width minus height. When it is not zero, a 90 or 270 turn swaps the
					// box's sides, so the offsets are moved by about half the difference, with
					// integer halves. For example, width 40 and height 20 unmirrored give temp -10
					// and ty +10. Width 20 and height 40 give temp +10 and ty -10.
					int f = parts[tx][3]-parts[tx][4];
					switch (parts[tx][5]) {
					// A 270 turn followed by a left-right mirror maps (x, y) to (-y, -x), the same
					// map as QY_MIRROR90.
					case QY_270:{
						if(mirror){
							trans=QY_MIRROR90;
						}else{
							trans=(byte) parts[tx][5];
						}
						//宽高不等时修正旋转后的坐标
						if(f!=0){		
							if(mirror){
								temp+=(f>0?Math.abs(parts[tx][3]/2-parts[tx][4]+parts[tx][4]/2):-Math.abs(parts[tx][4]/2-parts[tx][3]+parts[tx][3]/2));
							}else{
								temp+=(f>0?-Math.abs(parts[tx][3]/2-parts[tx][4]+parts[tx][4]/2):Math.abs(parts[tx][4]/2-parts[tx][3]+parts[tx][3]/2));
							}
							ty+=(f>0?Math.abs(parts[tx][4]/2-parts[tx][3]+parts[tx][3]/2):-Math.abs(parts[tx][3]/2-parts[tx][4]+parts[tx][4]/2));
						}																				
						break;
					}
					// A 180 turn followed by a left-right mirror equals an upside-down flip.
					case QY_180:{
						if(mirror){
							trans=QY_VERTICAL;
						}else{
							trans=(byte) parts[tx][5];
						}
						break;
					}
					// A 90 turn followed by a left-right mirror maps (x, y) to (y, x), the same
					// map as QY_MIRROR270.
					case QY_90:{						
						if(mirror){
							trans=QY_MIRROR270;
						}else{
							trans=(byte) parts[tx][5];
						}
						//宽高不等时修正旋转后的坐标
						if(f!=0){		
							if(mirror){
								temp+=(f>0?Math.abs(parts[tx][3]/2-parts[tx][4]+parts[tx][4]/2):-Math.abs(parts[tx][4]/2-parts[tx][3]+parts[tx][3]/2));
							}else{
								temp+=(f>0?-Math.abs(parts[tx][3]/2-parts[tx][4]+parts[tx][4]/2):Math.abs(parts[tx][4]/2-parts[tx][3]+parts[tx][3]/2));
							}
							ty+=(f>0?Math.abs(parts[tx][4]/2-parts[tx][3]+parts[tx][3]/2):-Math.abs(parts[tx][3]/2-parts[tx][4]+parts[tx][4]/2));
						}	
						break;
					}
					// Two left-right mirrors cancel, so the part is drawn plain.
					case QY_HORIZONTAL:{
						if(mirror){
						trans=QY_TRANS;}
						else{
							trans=(byte) parts[tx][5];
						}
						break;
					}
					// An upside-down flip followed by a left-right mirror equals a 180 turn.
					case QY_VERTICAL:{
						if(mirror){
						trans=QY_180;}
						else{
							trans=(byte) parts[tx][5];
						}
						break;
					}	
					// A plain part becomes a left-right mirror when mirror is set.
					case QY_TRANS:{
						if(mirror){
						trans=QY_HORIZONTAL;}
						else{
							trans=QY_TRANS;
						}
						break;
					}
					// Any other stored code, QY_MIRROR90 and QY_MIRROR270 included, draws the part
					// untransformed.
					default:{
						trans= QY_TRANS;
						break;
					}
					}
				}else{
					// Parts without a transform entry are only mirrored or drawn plain.
					if(mirror){
						trans=QY_HORIZONTAL;}
					else{
						trans=QY_TRANS;
					}
				
				}
				
				// The anchor is applied to each part on its own, relative to that part's cut size,
				// at pointX plus the mirrored offset.
				drawImage(c,
						p,
						ImageIDs[parts[tx][0]][0],//图片ID
					    parts[tx][1],//部件在图像上的X坐标
					    parts[tx][2],//部件在图像上的Y坐标
					    parts[tx][3],//部件的宽
					    parts[tx][4],//部件的高
					    pointX+temp, pointY+ty, 
					    trans, //旋转/镜像方式
					    anchor);			
			}
		}	
	}
	/**
	 * 字符串绘制函数
	 * @param c
	 * @param p
	 * @param strings
	 * @param color
	 * @param pointX
	 * @param pointY
	 * @param anchor
	 */
	public static void drawString(Canvas c, Paint p,String strings,int color,int pointX,int pointY,int anchor)
	{	
		// A null string draws nothing. The horizontal anchor uses the measured text width, while
		// the vertical anchor uses FONT_SIZE rather than the measured height. Since drawText
		// places y on the baseline, no vertical flag leaves pointY as the baseline, and BOTTOM
		// raises it by 21.
		if(strings!=null)
		{
			if((anchor&RIGHT)==RIGHT){
				pointX-=getStrW(strings, p);
			}
			else if((anchor&HCENTER)==HCENTER){
				pointX-=getStrW(strings, p)>>1;
			}
			if((anchor&BOTTOM)==BOTTOM){
				pointY-=FONT_SIZE;
			}
			else if((anchor&VCENTER)==VCENTER){
				pointY-=FONT_SIZE>>1;
			}		
			// The color is made opaque before drawing.
			qy_setColor(p, color);
			c.drawText(strings, pointX, pointY, p);
		}	
		
	}
	public static void drawTranImg(Canvas canvas,Paint p,int resid,float x,float y,int anchor,int rotateAngle)
	   {
	       // Angles strictly between 90 and 270 are drawn as a horizontal flip plus a turn of
	       // angle+180 mod 360, so the image never appears upside down. For example, 180 becomes a
	       // flip with no turn, and 135 becomes a flip with a 315 turn. A new filtered bitmap
	       // sized to the turned bounds is built on each call. Only an anchor of exactly QY_TOP
	       // uses x, y as the top-left corner; any other value centers the result on x, y.
	       createImage(MyGameCanvas.me,resid);
	       bmpm.reset();
	       if(rotateAngle>90&&rotateAngle<270)
	       {
	    	   bmpm.setScale( -1, 1  ); //水平
	    	   rotateAngle=(rotateAngle+180)%360;
	    	   bmpm.postRotate( rotateAngle, bitmap[resid].getWidth()/2, bitmap[resid].getHeight()/2);  
	       }
	       else
	       {
	           bmpm.postRotate( rotateAngle, bitmap[resid].getWidth()/2, bitmap[resid].getHeight()/2);  
	       }
	       final Bitmap bmp = Bitmap.createBitmap(bitmap[resid], 0, 0, bitmap[resid].getWidth(), bitmap[resid].getHeight(), bmpm, true);  
	       if(anchor!=QyGame.QY_TOP)
	       {
	    	   x=x-bmp.getWidth()/2;
		       y=y-bmp.getHeight()/2;
	       }
	       canvas.drawBitmap( bmp, x, y, p);	       
	   }
	/**
	 * Maps the letters A to D to RGB values without an alpha byte. Any other character gives 0,
	 * which qy_setColor turns into opaque black.
	 */
	public static int getColor(char c){
		int color=0;
		switch (c) {
		case 'A':color=0xff0000;
			break;
		case 'B':color=0x38A9F5;
		   break;
		case 'C':color=0xFFE44D;
	       break;
		case 'D':color=0x4FFF7B;
		break;
		}
		return color;
	}
	/**
	 * Width of the tight text bounds reported by the Paint's font, measured into the shared
	 * strRect.
	 */
	public static int getStrW(String name,Paint p){
		p.getTextBounds(name, 0, name.length(), strRect);
		return strRect.width();
	}
	
	/**
	 * 碰撞检测函数
	 * @param x1
	 * @param y1
	 * @param w1
	 * @param h1
	 * @param x2
	 * @param y2
	 * @param w2
	 * @param h2
	 * @return
	 */
	public static boolean hit(   int x1, int y1,
            int w1, int h1,
            int x2, int y2,
            int w2, int h2)
	{
		// Here y1 and y2 are bottom edges: subtracting the height gives the top. For example, y1
		// 100 with h1 20 spans 80 to 100. The comparisons are strict, so boxes whose edges only
		// touch still count as a hit.
		y1=y1-h1;
		y2=y2-h2;
		if( x1 > x2+w2 || x2 > x1+w1 || y1 > y2+h2 ||
		     y2 > y1+h1)
			return false;
		return true;	
	}
	
	
	/**
	 * Returns a value from 0 to max minus 1. A max of zero throws ArithmeticException from the
	 * remainder.
	 */
	public static int nextInt(int max){
		return Math.abs(rand.nextInt())%max;
	}

	/**
	 * 获取最大的整数
	 * @param a
	 * @param b
	 * @param c
	 * @return
	 */
	public static int qy_MaxInt_Three(int a, int b, int c)
	{
		// b is reused as the result. For example, (3, 5, 4) fails a>b, then b<=c is false, so 5 is
		// returned. For (6, 2, 9), a>c is false and b<=c holds, so 9 is returned.
		if(a>b)
		{
			if(a>c)
			{
				b=a;
			}
			else if(b<=c)
			{
				b=c;
			}
		}
		else if(b<=c)
		{
			b = c;
		}
		return b;
	}

	public static int qy_MaxInt_Tow(int a, int b)
	{
		return a > b ? a : b;
	}
    public static int qy_MinInt_Three(int a, int b, int c)
    {
	// Mirror of the maximum with b as the result. For example, (4, 7, 1) fails a<b's inner test
	// a<c, and b>=c holds, so 1 is returned.
	if(a<b)
	{
		if(a < c)
		{
			b=a;
		}
		else if(b >= c)
		{
			b = c;
		}
	}
	else if(b >= c)
	{
		b = c;
	}
	return b;
    }

    public static int qy_MinInt_Tow(int a, int b)
    {
	return a>b?b:a;
    }

    public static int qy_absInt(int d)
    {
	return d > 0 ? d : -d;
    }
    public static void qy_drawRect(Canvas g,Paint p,int x, int y, int w, int h)
    {
	   // Stroke style is left set on the Paint, and the Paint's current color is used as it is.
	   p.setStyle(Paint.Style.STROKE);
	   g.drawRect(x, y,x+w, y+h, p);
    }
    public static void qy_fillRect(Canvas g,Paint p,int c, int x, int y, int w, int h)
    {
	   qy_setColor(p, c);
	   // Fill style stays on the Paint after the call, so later outline draws must set their own
	   // style.
	   p.setStyle(Paint.Style.FILL);
	   g.drawRect(x, y,x+w, y+h, p);
    }
    public static byte qy_posHitRect(int x1, int y1, int w1, int h1, int x2, int y2)
    {
	// Unlike hit, y1 is the top edge here, and edges count as inside. Callers compare the result
	// with QY_SUCCESS (0), because it is a code and not a boolean.
	if(w1 < 0 || h1 < 0)
	{
		return QyGame.FAIL_NUMBER;
	}
	else if(x2 < x1 || x2 > x1+w1 || y2 < y1 || y2 > y1+h1)
	{
		//不相交
		return QY_FALSE;
	}
	//相交
	return QY_SUCCESS;
    }
    public static byte qy_rectHitRect(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2)
    {
	// Both rectangles use top-left coordinates with edges inclusive, so touching rectangles return
	// QY_SUCCESS. A negative width or height in either returns FAIL_NUMBER before any overlap
	// test.
	if(w1 < 0 || h1 < 0 || w2 < 0 || h2 < 0)
	{
		return QyGame.FAIL_NUMBER;
	}
	else if(x1+w1 < x2 || x1 > x2+w2 || y1+h1 < y2 || y1 > y2+h2)
	{
		//不相交
		return QY_FALSE;
	}
	//相交
	return QY_SUCCESS;
    }
    /**
     *  设置颜色
     * @param p
     * @param color
     */
    public static void qy_setColor(Paint p, int color)
    {
	// ORing in 0xFF000000 forces full alpha, so plain RGB values such as those from getColor draw
	// opaque, and any alpha given in color is overridden.
	p.setColor(color | 0xFF000000);
    }

	/**
	 * 释放所有图片
	 */
	public static void removeAllBitmap() {
        // A recycled slot is set to null so that createImage decodes the file again on next use.
        for (int i = 0; i < bitmap.length; i++) {
            if (bitmap[i] != null) {
                if (!bitmap[i].isRecycled()) {
                    bitmap[i].recycle();
                    bitmap[i] = null;
                }
            }
        }
    }
   public static void removeBitmap(int index) {

 	   // Frees a single cache slot in the same way, so the next draw of that image reloads it.
 	   if (bitmap[index] != null) {
            if (!bitmap[index].isRecycled()) {
                bitmap[index].recycle();
                bitmap[index] = null;
            }
        }
     }
   public static int setLocation(int srcLocation,int dstLocation,int totalSteps,int count)
   {
	   // Called once per step with the previous result passed back as srcLocation and count going
	   // up by one, which moves the position toward dstLocation over totalSteps steps.
	   int temp=srcLocation;
	   if(totalSteps>count)
		{
			// Each step covers the remaining distance divided by the steps left, truncated. For
			// example, src 0, dst 100, totalSteps 10, count 6 gives 25.
			temp+=(dstLocation-srcLocation)/(totalSteps-count);
		}
	   else
	   {
		   // When count reaches totalSteps, the position snaps to the destination.
		   temp=dstLocation;
	   }
		return temp;		
	   
   }
   /**
    * 阿基米德 螺线路径
    * @param x0
    * @param y0
    * @param maxCount
    * @param currCount
    * @param n
    * @param r
    * @param turn true 螺线开口往里面，否则往外边
    * @return
    */
   public static int[] setLocation_Archimedes( int x0, int y0,int maxCount,int currCount,int n,int r,boolean turn)
   {
	   
	   // Once currCount reaches maxCount, the centre x0, y0 is returned. Otherwise the angle is
	   // the integer n*1023*steps/maxCount, converted to radians by pi/512, so the full run covers
	   // just under n turns. The radius grows as r times the angle. With turn set, steps counts
	   // down, so the point moves from the outside in. For example, n 2, maxCount 100, currCount
	   // 50, turn false gives 1023, about 6.28 radians, with a radius of about 6.28r.
	   int[] temp = new int[2];
	   if(maxCount<=currCount){
		   temp[0]=x0; 
		   temp[1]=y0; 
	   }
	   else{
		   //阿基米德螺线参数方程 P=r*θ 
		   double angle = (n*(1024-1)*(turn?(maxCount-currCount):currCount)) /maxCount;//θ (最内到最外 n圈)
		   angle =  angle*Math.PI/(1024/2);
		   double p = r*angle;
		   temp[0]=((int) (x0+p*Math.cos(angle)));
		   temp[1]=((int) (y0+p*Math.sin(angle)));	   
	   }	   
		return temp;		
	   
   }
}
