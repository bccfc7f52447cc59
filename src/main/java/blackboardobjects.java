/*
 * A Processing sketch game. Dragging the mouse scribbles lines and steers a ball up or down a
 * narrow lane on the right, and each drag also advances a counter that gradually paints sampled
 * pixels from fifteen images onto the screen. draw() runs every frame: it handles Enter or
 * Backspace, moves the ball, counts each time the ball hits an end, and freezes everything once
 * count equals chances. Releasing the mouse resets the ball to the top and lays a pale patch over
 * the picture. All methods share count, level.time and hope.
 */
import processing.core.PApplet;
import processing.core.PImage;

public class blackboardobjects extends PApplet {

 
  Cover cover;
  Patch screenimage,screen,screenreleased,board,promise,fulfillment,restart;
  Ball hope;
  Levels level;
  Milestone mileRestart, mileStart,mile1,mile2,mile3,mile4;
  PImage feet;
  /**
   * count records end hits in the current trial; play and forget act only while count is below
   * chances, and end() fires when the two are equal.
   */
  int count=0,chances=5;

  public void settings()
  {
   size(1500, 720);
  }
  public void setup() {
   background(250);
   cover= new Cover(); 
   hope=new Ball(); 
   level=new Levels();
  mileRestart=new Milestone("BEGIN AGAIN________Recollection Increases With Patience \n\n\n                   Press   BACKSPACE   to Restart ",width/3-300,height/2-150,width-10,height,249,250,170,255,40);
   mileStart=new Milestone("Drag your mouse in the space below to start the game.\nMilestones will guide you through.",15,5,width/3-20,height,255,255,255,255,20);
   mile1=new Milestone("Walk along this threshold.And,remember all that you scratch through!",15,height/2-50,width/3-20,height,42,72,57,255,30);
   mile2=new Milestone("Do you see the oasis out there? If not - wait........",10,height/2-50,width/3-20,height,42,72,57,255,30);
   mile3=new Milestone("Does your present feel more like your past or your future?",10,height/2-50,width/3-20,height,42,72,57,255,30);
   mile4=new Milestone("Does the threshold's corner seem similar to the beginning to your clouded eyes?\n\n Would you like to rebuild the ruins , just like the sand castles?",10,height/2-50,width/3-20,height,42,72,57,255,30);
       screenimage=new Patch(width/3,0,width,height,230,230,230,240); 
       board=new Patch(5,5,(width/3)-3,height-10,150,150,150,150);
       promise=new Patch((5+width/1.0382f),15,30,30,247,25,136,100);
       fulfillment=new Patch((5+width/1.0382f),705,30,30,21,212,206,100);
       restart=new Patch(0,0,width,height,100,100,100,200);
       feet=loadImage("data/feet.png");
       // The cover is drawn once here; draw never clears the background, so it stays until Enter
       // or Backspace paints the patches over it.
       cover.display();
       // A zero speed keeps the ball still at the top until the first drag calls hope.update.
       hope.yspeed=0.00f; 
		           
  }

  public void draw()
 {

   // This runs every frame while the key is held, so the reset repeats for as long as it is
   // pressed.
   restart();
   hope.display(); 
   hope.move();
   points();
   end();
  println(count);
 }

  public void mouseDragged()
 {  
   play();
 }
  public void mouseReleased()
 {
   forget();
  }
 //DESCRIPTIONS

//COVER
  class Cover{
   String title=" Code:0105NMSLND  :       Read the Instructions Carefully before Attempting ";
   String body="\n On either ends on the right lies a passage of hope-starting from promise , ending at fulfillment.\n\n Sustain the ball of hope in the passage;keep it afloat between the two ends.\n\n Keep walking "+
               " till the distant becomes visible(drag your mouse on the blackboard on the left to scribble your way).\n\n The more you walk , the nearer you will get.\n\n If hope hits either end, you start from where you left as long as the trial limit isnt reached.\n\n If your "+
               " feet loose their touch from the ground, a hazy patch would mark forgetfulness;an incomplete rememberence; a past due(mouse released).\n\n If you cant run,walk, if you cant walk, jog, if you cant jog, drag.You might want to walk rather than run.\n\n You have 15 chances per trial ; "+
               "if you exhaust the trial, you can always go for another trial,patience pays,doesnt it?                                     " ;
   String prompt=" Press ENTER to Start ";
   public void display()
  {
     noStroke(); 
     fill(0,102,102);
     rect(5,5,width-10,height-10);
     stroke(255); 
     line(0,90,width,90);
     textSize(32);
     fill(255,153,153);
     text(title,20,30,width-50,height-20);
     textSize(20);
     fill(255,255,153);
     text(body, 20,100,width-50,height-20);
     stroke(255); 
     line(0,height-100,width,height-100);
     textSize(30);
     fill(153,255,255);
     text(prompt, 20,height-70,width-50,height-20);
  }
}


//IMAGES
 class Levels{
 PImage[] ima= new PImage[15];
 float time;
  Levels(){
	 ima[0]=loadImage("data/g.JPG");
	 ima[1]=loadImage("data/gb-1.JPG");
	 ima[2]=loadImage("data/aaaa.JPG"); 
	 ima[3]=loadImage("data/abbb.JPG");
	 ima[4]=loadImage("data/a.JPG");
	 
	 ima[5]=loadImage("data/b1.jpg");
	 ima[6]=loadImage("data/bb1.jpg");
	 ima[7]=loadImage("data/bbb1.jpg");
	 ima[8]=loadImage("data/bbb.JPG");
	 ima[9]=loadImage("data/bb.JPG");
	 
	 ima[10]=loadImage("data/cc1.jpg");
	 ima[11]=loadImage("data/c1.jpg");
	 ima[12]=loadImage("data/bc1.jpg");
	 ima[13]=loadImage("data/ccc1.jpg");
	 ima[14]=loadImage("data/cccc.JPG");
	 time=0;
  }


  public void display(int i){
  // A random pixel of image i is read and redrawn as a 1.4 pixel dot at the same spot, shifted
  // right by width/2.92 (about 513 at width 1500). Repeated calls slowly reveal the image.
  int x=(int)random(ima[i].width);
  int y=(int)random(ima[i].height);
  int col=ima[i].get(x,y);
  fill(col,200);
  noStroke();
  ellipse((x+width/2.92f),y,1.4f,1.4f);
  }

  public void update(){
 
 time++;
 
 // i steps by 2 below 700, so each call adds 350 dots. Times in gaps such as 29000 to 31000, or
 // exactly 7500, match no window and draw nothing.
 for(int i=0;i<700;i+=2){
 
 if(time>=3000&&time<7500)display(1);
 if(time>7500&&time<11000)display(0);
 if(time>11000&&time<16000)display(2);
 if(time>16000&&time<21000)display(3);
 if(time>21000&&time<29000)display(4);
 if(time>31000&&time<35000)display(5);
 if(time>35000&&time<42000)display(6);
 if(time>42000&&time<50000)display(7);
 if(time>50000&&time<57000)display(8);
 if(time>57000&&time<64000)display(9);
 if(time>66000&&time<72000)display(10);
 if(time>72000&&time<80000)display(11);
 if(time>80000&&time<90000)display(12);
 if(time>90000&&time<100000)display(13);
 if(time>100000)display(14);
 }
 println(time);
 
  }
  
  public void end(){
 
  // Zeroing time makes the next trial's reveal start again from the first window.
  time=0;
   
}

}

class Milestone{
  String txt;
  float x,y,w,h,r,g,b,alp,txtsize;
  Milestone(String temptxt, float tempx, float tempy, float tempw, float temph, float tempr, float tempg, float tempb, float tempalp, float temptxtsize){
   txt=temptxt; x=tempx; y=tempy; w=tempw; h=temph; r=tempr; g=tempg; b=tempb; alp=tempalp; txtsize=temptxtsize;
   }
   
   public void display()
  {
     textSize(txtsize);
     fill(r,g,b,alp);
     text(txt, x,y,w,h);
  }
 }
 

class Patch
//coloured patches, drawn as rectangles or circles

{
float x, y, w, h;
float r, g, b, a;
Patch(float tempx, float tempy, float tempw, float temph, float tempr, float tempg, float tempb, float tempa)
{
x= tempx;
y= tempy;
w= tempw;
h= temph;
r= tempr;
g= tempg;
b= tempb;
a= tempa;
}

public void displayrect()
{
fill(r, g, b, a);
noStroke();
rect(x, y, w, h);
}

public void displaycirc()
{
fill(r, g, b, a);
noStroke();
ellipseMode(CENTER);
ellipse(x, y, w, h);
}
}



//THE BALL
class Ball
{

/**
 * y is the top of the ball's bounding box (CORNER mode); r and g fade by rspeed and gspeed each
 * frame.
 */
float y=15,yspeed=1,r=255,rspeed=-0.1f,g=255,gspeed=-0.1f;
public void display()
{
 stroke(247,25,136,100);
 fill(r,g,169);
 ellipseMode(CORNER);
 ellipse(width/1.04f,y,20,20);
}
public void move()
{   

// The fade runs one way in the upper half and the opposite way in the lower half; the sign flips
// once r or g drops to 150 or below.
y+=yspeed;
if(y>=15 && y<height/2)
{
r+=rspeed;
g+=gspeed;
}
else if(y>=height/2 && y<=705)
{
r-=rspeed;
g-=gspeed;
}
if(r<=150||r==255)
{
rspeed*=-1;
}

if(g<=150||g==255)
{
gspeed*=-1;
}
}

public void update()
{
// A rightward drag gives -3 and moves the ball up; no movement or a leftward drag gives +3 and
// moves it down. The two tests cover every case.
if((mouseX-pmouseX)>0)
{
yspeed=-3f;  

}

if((mouseX-pmouseX)<=0)
{
yspeed=3f;  
}      

}
public void end()
{
// Zeroing all speeds freezes the ball's position and colour once the trial limit is reached.
yspeed=0;
rspeed=0;
gspeed=0;
}


public void restart(){
  y=15;
  yspeed=1;
  r=255;
  rspeed=-0.1f;
  g=255;
  gspeed=-0.1f;
}
}

//RESTART
public void restart(){
 // count returns to 0, but level.time is only nudged forward, so the image reveal carries over.
 // Only end() resets it.
 if((keyPressed==true&&key==BACKSPACE)||(keyPressed==true&&key==ENTER)){
  count=0;
  level.time+=1;
  hope.restart();
  // Repainting the panels wipes the cover and any scribbles.
  screenimage.displayrect();
  board.displayrect();
  promise.displaycirc();
  fulfillment.displaycirc();
  mileStart.display();
 }
  
}
//DROP
public void points()
 {
  // The ball hits an end at height-40 (680 at height 720) or above 15. It returns to the top
  // moving down at speed 1, the panels are wiped, and the hit is counted.
  if(hope.y>=(height-40)||hope.y<15){
 hope.y=15; 
 hope.yspeed=1;
 board.displayrect();
 screenimage.displayrect();
 promise.displaycirc();
 fulfillment.displaycirc();
 count++;
  }
}

//COUNT LIMIT ENDS THE ADVENTURE
public void end()
{

 // This check repeats every frame while the limit holds, redrawing the grey overlay each time.
 if(count==chances)
 {
   restart.displayrect();
   mileRestart.display();
	 
   hope.end();

   level.end();
 }
 }

//MYSTERY MAKER
public void play()
{
	if(count<chances)
    {
    stroke(255);  
    // The line runs from the current mouse position, offset by 10 pixels each way, to the previous
    // position.
    line(mouseX+10,mouseY+10,pmouseX,pmouseY);
    hope.update();
    level.update(); 
	// Milestone text appears only on drag events within these time windows; mile4 stays on from
	// 170000 onward.
	if(level.time>=1000&&level.time<=1200)mile1.display();
	if(level.time>=30100&&level.time<=30200)mile2.display();
	if(level.time>=65000&&level.time<=65500)mile3.display();
	if(level.time>=170000)mile4.display();
	}
}



//FORGETTER
public void forget()
{
 if(count<chances)
   {
    board.displayrect();
    promise.displaycirc();
    fulfillment.displaycirc();
    // The patch height equals mouseY, so releasing lower on the screen covers more. At width 1500
    // it starts near x 577 and is about 806 wide.
    screenreleased=new Patch((width/2.6f),50,(width/1.86f),mouseY,random(220,240),random(230,250),random(230,250),150);
    screenreleased.displayrect();
    // The ball resets to the top without counting a hit.
    hope.y=15;
    hope.yspeed=1;
    hope.display();
    hope.move();
   }  

}


  /**
   * Launches the sketch by class name and appends any command-line arguments.
   */
  public static void main(String[] passedArgs) {
    String[] appletArgs = new String[] { "blackboardobjects" };
    if (passedArgs != null) {
      PApplet.main(concat(appletArgs, passedArgs));
    } else {
      PApplet.main(appletArgs);
    }
  }
}
