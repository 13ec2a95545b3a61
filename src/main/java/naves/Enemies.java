package naves;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Every enemy is a slot in the parallel arrays below, all sized by load and indexed alike.
 */
public class Enemies implements Runnable{

	private static final byte tileSize = 12;

	// Constantes
	private static final byte spriteSize = 12;
	// Números aleatorios
	Random random= new Random();

        private static final byte kindNone = (byte)0;
	private static final byte kindOne = (byte)1;
	private static final byte kindTwo = (byte)2;
	private static final byte kindThree = (byte)3;
        /**
         * Compared with the 0-based stored type, so it matches input type 13.
         */
        private static final byte firstBossType = 12;
	// Contador de número de enemigos
	public int count;
	// Enemigo seleccionado
	public int selected=-1;
	// Indicador de movimiento de cada enemigo
	public int frame = 0;
	// Tipo de cada enemigo
	public int[] types;
	// Posición de cada enemigo en el eje X.
	public int[] xs;
	// Posición de cada enemigo en el eje Y.
	public int[] ys;
	public int[] extraA;
	public int[] extraB;
	// Número de "frames de espera" antes de poder cambiar el movimiento horizontal
	private byte[] fireCooldown;
	public int[] pendingX;
	public int[] pendingY;
	public boolean[] pendingUsed;
	// Posición inicial para cada enemigo en el eje X.
	public int[] spawnX;
	// Posición inicial para cada enemigo en el eje Y.
	public int[] homeY;
	//Nivel de scroll para que el enemigo aparezca
	private int[] initialTrigger;
	//Límite superior del área de ataque del enemigo
	public int[] hitTop;
	// Información sobre disparos en curso
	// Cada disparo está indicado por medio de 4 enteros.
	// Posición X, posición Y, incremento X, incremento Y
	public int[][] bullets;

	public volatile boolean stopped=false;
	// Indica si los enemigos se actualizan
	public volatile boolean idle=true;


	public int[] lives;
	// Tile que se utilizará para cada enemigo
	public int[] frameIndex;
	// Velocidad de cada enemigo (número de "frames" entre cada movimiento)
	public int[] turnRate;
	// Paso de avance de cada enemigo (número de pixels entre cada movimiento)
	public int[] speed;
	// Vertical range for swinging enemies.
	public int[] swayRange;
	// Target Y coordinate for vertically swinging enemies.
	public int[] targetY;
	// Nivel de scroll para activar enemigo
	public int[] activateAt;
	// Puntos del enemigo
	public int[] points;
	// Enemigo moviéndose hacia abajo
	public boolean[] movingDown;
	// Dirección de la deriva vertical del enemigo
	public boolean[] movingRight;
	// Inversión de posición/Posición parada del enemigo
	private boolean[] canSwitch;
	// Enemigos activos
	public boolean[] active;
	// Indicador de pintado alternativo de cada enemigo
	public boolean[] dirty;
	// Enemigos que pueden disparar
	public boolean[] attacking;
	// Velocidad de apuntado (monstruos que apuntan al otro jugador). 
	// Entre menos velocidad, más rápido apuntará.
	public int[] aimSpeed;
	// "Tipo" de enemigo. Simplifica el tipo de enemigo y eligir así
	// el movimiento del enemigo.
	public int[] kind;
	// Indicador de la ronda de disparo para cada enemigo
	private boolean[] hasBullet;
	// Temporizador de la explosión
	private int[] stateTimer;
	public int tick = 0;
	// Información general de los enemigos
	//
	// Desplazamiento vertical del tile inicial para cada enemigo
	private int[] initialOffsets = {
                spriteSize*0,
		spriteSize*0,
		spriteSize*0,
		spriteSize*0,
		spriteSize*0,
		16,
		16,
		spriteSize*0,
		spriteSize*0,
                spriteSize*0,
                spriteSize*0,
                spriteSize*0,
                spriteSize*0

	};
	// Posición (fila de tiles) para cada enemigo en el tileset
	private int[] frames = {9,7,8,10,13,12,5,11,18,20,16,19,17};
	// Velocidad de cada enemigo (número de "frames" entre cada movimiento)
	private int[] speeds = {6,12,10,20,100,100,100,10,100,100,100,100,100};
	// Paso de avance de cada enemigo (número de pixels entre cada movimiento)
	private int[] steps = {2,1,1,2,1,1,1,1,1,1,1,1,1};
	// Vertical range for swinging enemies.
	private int[] swayAmounts = {20,30,50,60,0,0,0,40,0,0,0,0,0};
	// Dirección inicial de cada enemigo
	private boolean[] startsRight = {true,false,true,false,false,false,false,
		true,false,false,false,false,false};
	// Con este tipo de indicadores, el enemigo cambia su movimiento
	// horizontal hacia el lado opuesto o se detiene.
	private boolean[] canReverse = {false,false,true,true,false,false,false,true,
		false,false,false,false,false};
	// Velocidad de apuntado (monstruos que apuntan al otro jugador). 
	// Entre menos velocidad, más rápido apuntará.
	private int[] aimTable = {0,12,8,10,20,18,22,7,0,0,0,0,0};
	// "Tipo" de enemigo. Simplifica el tipo de enemigo y eligir así el movimiento del enemigo.
	private int[] behaviors = {0,1,2,2,1,1,1,2,0,0,0,0,0};
	// Puntos para cada enemigo
	private int[] pointValues = {3,8,12,20,10,22,18,10,8,3,10,10,3};
	// Límite superior del área de ataque
        // Cada enemigo tiene su zona de hiteo, es decir,
        // el area donde no puede chocar contigo.
        // Por ejemplo los cangrejos ocupan un area vertical grande en
        // el recuadro de su sprite, por eso no puede chocar en los lados,
        // porque la pata se queda corta.
	private int[] hitBoxes = {7,11,11,11,11,23,23,5,11,11,11,11,11};
	// Vida de enemigos. Vida 1 = se destruye con un impacto.
	private int[] lifeTable = {1,2,1,2,2,2,4,2,2,2,2,3,3};

	// Referencias
	private SpriteSheet sheet;
	private Ship ship;

	/**
	 * Until load runs count is 0, so tickAll, paint and reset loop over nothing.
	 */
	public Enemies(SpriteSheet sheet, Ship ship){
		this.sheet = sheet;
		this.ship = ship;
	}

	private void initQueue(int maxEvents){
		this.pendingX = new int[maxEvents];
		this.pendingY = new int[maxEvents];
		this.pendingUsed = new boolean[maxEvents];
		for(int j=0;j<maxEvents;j++){
			pendingUsed[j] = false;
			pendingX[j] = 0;
			pendingY[j] = 0;
		}
	}

	/**
     * Carga una lista de enemigos
     * types = tipo de enemigo
     * offsets = posición inicial en el eje Y de cada enemigo
     * offsetValues = valores de scroll para cada enemigo
     */
	public void load(int[] types, int[] offsets, int[] offsetValues){
		selected = -1;
		frame = 0;
		count = types.length;
		this.types = new int[count];
		// Input types are 1-based and stored 0-based, so each must be 1 to 13 to index the
		// 13-entry tables below; offsets and offsetValues need at least as many entries as types.
		for(int i=0;i<count;i++) this.types[i] = types[i]-1;
		
		spawnX = new int[count];
		homeY = new int[count];
		initialTrigger = new int[count];
		lives = new int[count];
		hitTop = new int[count];
		frameIndex = new int[count];
		turnRate = new int[count];
		speed = new int[count];
		swayRange = new int[count];
		targetY = new int[count];
		fireCooldown = new byte[count];
		movingDown = new boolean[count];
                canSwitch = new boolean[count];
		movingRight = new boolean[count];
		aimSpeed = new int[count];
		kind = new int[count];
		activateAt = new int[count];
		points = new int[count];
		bullets = new int[count][4];
		hasBullet = new boolean[count];
		attacking = new boolean[count];
		stateTimer = new int[count];
		xs = new int[count];
		ys = new int[count];
		active = new boolean[count];
		dirty = new boolean[count];
		for(int i=0;i<count;i++){
			// For example, a type-5 enemy with offset 40 gets homeY 24.
			homeY[i] = offsets[i] - initialOffsets[this.types[i]];
			// Every enemy starts at x 96, at the right edge of the area that bullets may reach.
			spawnX[i] = 96;
			lives[i] = lifeTable[this.types[i]];
			frameIndex[i] = frames[this.types[i]];
			turnRate[i] = speeds[this.types[i]];
			speed[i] = steps[this.types[i]];
			swayRange[i] = swayAmounts[this.types[i]];
			movingRight[i] = startsRight[this.types[i]];
			aimSpeed[i] = aimTable[this.types[i]];
			kind[i] = behaviors[this.types[i]];
                        canSwitch[i] = canReverse[this.types[i]];
			points[i] = pointValues[this.types[i]];
			hitTop[i] = hitBoxes[this.types[i]];
			targetY[i] = homeY[i];
			activateAt[i] = offsetValues[i];
                        initialTrigger[i] = offsetValues[i];
			active[i] = false;
			dirty[i] = false;
			movingDown[i] = false;
			if(kind[i] == kindNone) attacking[i] = false;
			else attacking[i] = true;
			fireCooldown[i] = (byte)20;
			for(int j=0;j<4;j++) bullets[i][j] = -5;
			hasBullet[i] = false;
			stateTimer[i] = 0;
		}
		idle = true;
		initQueue(10);
	}

	/**
	 * Restores only what changes during play; values fixed by load are kept, and positions are set
	 * again by respawn.
	 */
	public void reset(){
		selected = -1;
		frame = 0;
		idle = true;
		tick = 0;
		initQueue(10);
		for(int i=0;i<count;i++){
			active[i] = false;
			hasBullet[i] = false;
			movingRight[i] = startsRight[this.types[i]];
			speed[i] = steps[this.types[i]];
			dirty[i] = false;
			activateAt[i] = initialTrigger[i];
			fireCooldown[i] = (byte)20;
			lives[i] = lifeTable[this.types[i]];
			canSwitch[i] = canReverse[this.types[i]];
			if(kind[i] == kindNone) attacking[i] = false;
			else attacking[i] = true;
			stateTimer[i] = 0;
			movingDown[i] = false;
			targetY[i] = homeY[i];
		}
	}

	private void respawn(int index){
		xs[index] = spawnX[index];
		ys[index] = homeY[index];
		// Set activation trigger value so it won't spawn again in the same level.
		activateAt[index] = 10000;
		active[index] = true;

	}

	private void update(int enemyIndex){
		int dirX = 0;
		//Movimiento en el eje X
		if(swayRange[enemyIndex] != 0) {
			// Is enemy off the screen horizontally?
			if((xs[enemyIndex] < -25) || (xs[enemyIndex] > (96 + 10))) {
				// Turn around
				speed[enemyIndex] *= -1;
			}
			// Vertical drift direction
			if (movingRight[enemyIndex]){
				dirX = +1;
			}
			else {
				dirX = -1;
			}
		}
		// Move horizontally.
		xs[enemyIndex] -= speed[enemyIndex];

		// fireCooldown climbs back to 20 and stays there. load sets 20, so a switch can happen as
		// soon as x drops below 70.
		if(fireCooldown[enemyIndex] < 20) {fireCooldown[enemyIndex]++;}

		// Do we need to change the horizontal movement?
		if ((xs[enemyIndex] < 70) && canSwitch[enemyIndex] && (fireCooldown[enemyIndex] == 20)){
			// The unsigned shift keeps the value non-negative, so the remainder is only 0 or 1,
			// giving an even choice.
			if((random.nextInt() >>>1)%2 == 0){// Reverse horizontal direction
				speed[enemyIndex] *= -1;
				// Clearing canSwitch limits each enemy to one reverse-or-stop per life; reset
				// re-arms it.
				canSwitch[enemyIndex] = false;
			}
			else {
				// Stop horizontal movement.
				speed[enemyIndex] = 0;
				canSwitch[enemyIndex] = false;
				fireCooldown[enemyIndex] = 0;
			}
		}

		// Si la vida es menor a 1 hacemos que el enemigo explote
		if((lives[enemyIndex] < 1) && (stateTimer[enemyIndex] == 0)){
			explode(enemyIndex);
		}
		// Si el enemigo no está explotando, se mueve normalmente
		else if(stateTimer[enemyIndex] == 0) {
			if ((ys[enemyIndex]) > 56){
				attacking[enemyIndex] = false;

			}
			else if ((ys[enemyIndex]) < -4){
				attacking[enemyIndex] = true;}

			// Touching the ship also calls explode, which adds this enemy's points to the score.
			if(overlapsPlayer(enemyIndex,2,hitTop[enemyIndex],0,11)){
				if (ship.lives > 0) {
					ship.lives--;
				}
				SoundPlayer soundPlayer = new SoundPlayer();
				soundPlayer.vibrate();
				soundPlayer = null;
				ship.hit = true;
                                addEvent(ship.x, ship.y);
				if (ship.lives < 1){
					ship.gameOver();
                                }
				explode(enemyIndex); //Cuando choca el enemigo al jugador muere.
			}

			// launchBullet clears attacking, so each enemy has at most one bullet; updateBullet
			// sets attacking again when the bullet hits or leaves.
			if((attacking[enemyIndex]) && (xs[enemyIndex] < 90)){
				launchBullet(enemyIndex);
			}

			// Integer division makes the enemy ease toward targetY and reach 0 near it. With
			// targetY 40, y 10 and turnRate 6 the step is 5; at distance 5 it is 0 plus dirX. A
			// zero step flips the sway target instead of moving.
			int dir = (targetY[enemyIndex]-ys[enemyIndex])/turnRate[enemyIndex]+dirX;
			if(dir != 0) ys[enemyIndex] += dir;
			else toggleDirection(enemyIndex);
		}
		else if(stateTimer[enemyIndex] == 1){
			// Si el temporizador ha acabado, el modo de pintado
			//se desactiva.
			active[enemyIndex] = false;
		}
		else
		{
			stateTimer[enemyIndex]--;

		}
	}

	public void explode(int enemyIndex) {
            try {
		// Inicia el timer con un número diferente dependiendo de la explosión.
		// Algunos de estos números están sincronizados con la explosión del enemigo.
		ship.score = ship.score + points[enemyIndex];
		if(types[enemyIndex] == 10){ //El boss del final
			stateTimer[enemyIndex] = 4;
			addEvent(xs[enemyIndex],ys[enemyIndex]+2);
			addEvent(xs[enemyIndex]+1,ys[enemyIndex]-13);
			addEvent(xs[enemyIndex],ys[enemyIndex]-27);
			addEvent(xs[enemyIndex]+12,ys[enemyIndex]-25);
			addEvent(xs[enemyIndex]+21,ys[enemyIndex]-23);
			addEvent(xs[enemyIndex]-12,ys[enemyIndex]-25);
			addEvent(xs[enemyIndex]-21,ys[enemyIndex]-23);
			// The final boss explosion also hurts a ship inside a box reaching 30 pixels above its
			// y.
			if(overlapsPlayer(enemyIndex,-30,16,4,12)){
				if (ship.lives > 0) {
					ship.lives--;
				}
				ship.hit = true;
                                addEvent(ship.x, ship.y);
				if (ship.lives < 1){
					ship.gameOver();
				}

			}
		}
		else if (types[enemyIndex] == firstBossType) {//El Boss1
			stateTimer[enemyIndex] = 3;
			addEvent(xs[enemyIndex],ys[enemyIndex]+2);
			addEvent(xs[enemyIndex]+1,ys[enemyIndex]-13);
			addEvent(xs[enemyIndex],ys[enemyIndex]-27);
			if(overlapsPlayer(enemyIndex, -16, 16, 4, 12)){
				if (ship.lives > 0) {
					ship.lives--;
				}
				ship.hit = true;
                                addEvent(ship.x, ship.y);
				if (ship.lives < 1){
					ship.gameOver();
				}
			}
		}
		else if(types[enemyIndex] == 5){ //Statue
			stateTimer[enemyIndex] = 4;

			addEvent(xs[enemyIndex],ys[enemyIndex]);
			addEvent(xs[enemyIndex],ys[enemyIndex]+14);

		}
		else if(types[enemyIndex] == 6){ //Turret
			stateTimer[enemyIndex] = 4;
			addEvent(xs[enemyIndex],ys[enemyIndex]);
			addEvent(xs[enemyIndex]-8,ys[enemyIndex]+14);
			addEvent(xs[enemyIndex]+7,ys[enemyIndex]+15);
		}
		else{//El resto desaparece de la pantalla.
			stateTimer[enemyIndex] = 3;
			addEvent(xs[enemyIndex],ys[enemyIndex]);
		}
            } catch (Exception e){
                 System.out.println("error destruye enemigos: "+ e.getMessage());
            }
	}


	private void updateBullet(int enemyIndex){
		bullets[enemyIndex][0] += bullets[enemyIndex][2];
		bullets[enemyIndex][1] += bullets[enemyIndex][3];

		if(bulletHitsPlayer(enemyIndex, 1, 3, 1, 3)){
			// Get hurt.
			if (ship.lives > 0) { ship.lives--; }
			ship.hit = true;
                        addEvent(bullets[enemyIndex][0], bullets[enemyIndex][1]);
			if (ship.lives < 1){ship.gameOver(); }
			hasBullet[enemyIndex] = false;
			// Allow the enemy to shoot again.
			attacking[enemyIndex] = true;
		}

		// Bullets live from -5 to 96 horizontally and -5 to 67 vertically; load parks them at -5.
		if((bullets[enemyIndex][0] < -5) || (bullets[enemyIndex][1] < -5)
			|| (bullets[enemyIndex][1] > (60 + 7)) || (bullets[enemyIndex][0] > (96))){
			// Stop processing shot.
			hasBullet[enemyIndex] = false;
			attacking[enemyIndex] = true;
		}
	}

	/**
	 * The enemy box spans x+offsetX to x+hitWidth and y+offsetY to y+hitTop_; the ship box spans
	 * ship.x+1 to ship.x+10 and ship.y+5 to ship.y+7. Edges count as overlap.
	 */
	private boolean overlapsPlayer(int enemyIndex, int offsetY, int hitTop_, int offsetX, int hitWidth){
            if((ship.x + 1 > xs[enemyIndex] + hitWidth)
                    || (xs[enemyIndex] + offsetX > (ship.x + 10))
                    || ((ship.y + 5 > ys[enemyIndex] + hitTop_))
                    || (((ys[enemyIndex] + offsetY) > ship.y + 7))) {
                return false;
            }
            else {return true;}
	}

        /**
         * The bullet box spans bx+offsetX to bx+hitWidth and by+offsetY to by+hitTop_; the ship
         * box is ship.x+1 to ship.x+9 and ship.y+6 to ship.y+7.
         */
        private boolean bulletHitsPlayer(int enemyIndex, int offsetY, int hitTop_, int offsetX, int hitWidth){
            if((ship.x + 1 > bullets[enemyIndex][0] + hitWidth)
                    || (bullets[enemyIndex][0] + offsetX > (ship.x + 9))
                    || (ship.y + 6 > bullets[enemyIndex][1] + hitTop_)
                    ||((bullets[enemyIndex][1] + offsetY) > ship.y + 7)) {
                return false;
            }
            else {return true;}
	}

	private void launchBullet(int enemyIndex){

		bullets[enemyIndex][0] = xs[enemyIndex] + 6;
		bullets[enemyIndex][1] = ys[enemyIndex] + 8;
		if (kind[enemyIndex] == kindOne){
                    // Velocity is the distance to the ship divided by aimSpeed, truncated. With
                    // ship.x 10, enemy x 70 and aimSpeed 12 it is -66/12 = -5.
                    bullets[enemyIndex][2] = (ship.x -(xs[enemyIndex] + 6))/aimSpeed[enemyIndex];
                    bullets[enemyIndex][3] = ((ship.y) -(ys[enemyIndex] + 8))/aimSpeed[enemyIndex];
                    // Without this, a bullet with zero velocity would never leave the screen and
                    // the enemy could never fire again.
                    if ((bullets[enemyIndex][2] == 0) && (bullets[enemyIndex][3] == 0)) {
                        bullets[enemyIndex][2] = 1;
                    }
		} else if (kind[enemyIndex] == kindTwo){
			bullets[enemyIndex][2] = -4;
			bullets[enemyIndex][3] = 0;
		}
		hasBullet[enemyIndex] = true;
		attacking[enemyIndex] = false;
	}

	/**
	 * Alternates the target swayRange pixels below and above the current y. With swayRange 0 the
	 * target is the current y, so the enemy holds still vertically.
	 */
	private void toggleDirection(int enemyIndex){
		if (movingDown[enemyIndex]){
			targetY[enemyIndex] = ys[enemyIndex] + swayRange[enemyIndex];
			movingDown[enemyIndex] = false;
		}
		else {
			targetY[enemyIndex] = ys[enemyIndex] - swayRange[enemyIndex];
			movingDown[enemyIndex] = true;
		}
	}

	/**
	 * Shifts the head sprite 3 pixels toward the side of the ship.
	 */
	private int horizontalBias(int enemyIndex){
		int pos = relativePosition(enemyIndex);
		if (pos < 2) {return -3;}
		if (pos > 2) {return 3;}
		else {return 0;}
	}

        /**
         * Returns 0 to 4 and doubles as a frame number in paint: 2 when the ship is within 10
         * pixels horizontally, otherwise 0 or 4 when dy is under 10 and 1 or 3 when it is not, the
         * lower value when the ship is to the left.
         */
        private int relativePosition(int enemyIndex){
            int dx = ship.x- xs[enemyIndex];
            int dy = ys[enemyIndex]- ship.y;
            int dir;
            if (Math.abs(dx) <= 10) { //Si está centrado
		dir = 2;
            }
            else if (dy < 10) { //Si está abajo
		if (dx < 0){ //Izquierda
                    dir = 0;
                }
                else { //Derecha
                    dir = 4;}
            }
            else {// Si está arriba
		if(dx < 0){//Izquierda
                    dir = 1;
		}
		else {//Derecha
                    dir = 3;}
            }
            return dir;
        }

    /**
     * Fills the first free of the ten slots; when all are used the event is dropped.
     */
    private void addEvent(int x, int y){
            for(int k = 0; k < pendingUsed.length; k++){
                if(pendingUsed[k] == false){
                    pendingX[k] = x;
                    pendingY[k] = y;
                    pendingUsed[k] = true;
                    break;
                }
            }
            
    }

        public void paint(Graphics g){
            DirectGraphics dg = DirectUtils.getDirectGraphics(g);
            for(int i=0;i<count;i++){
                if(hasBullet[i]){
                    dg.drawPixels(sheet.getFrame(kind[i]+20, false), true,0,spriteSize, bullets[i][0], bullets[i][1], spriteSize, tileSize,0,DirectGraphics.TYPE_USHORT_4444_ARGB);
                }
                if(active[i]){
                    int type = types[i];

                    if(type == 5){//Estátua
                        dg.drawPixels(sheet.getFrame(relativePosition(i), dirty[i]), true,0,spriteSize,
                        xs[i] + horizontalBias(i), ys[i] + 4, spriteSize, tileSize,0,DirectGraphics.TYPE_USHORT_4444_ARGB);
                        dg.drawPixels(sheet.getFrame(frameIndex[i],dirty[i]), true,0,spriteSize,xs[i],ys[i]+16,spriteSize,tileSize,0,DirectGraphics.TYPE_USHORT_4444_ARGB);
                    }
                    else if(type == 6){//Torreta
                        // Turret: an aiming head 4 pixels down plus a two-tile base at x-6 and
                        // x+6.
                        dg.drawPixels(sheet.getFrame(relativePosition(i), dirty[i]), true,0,spriteSize,
                        xs[i] + horizontalBias(i), ys[i] + 4, spriteSize, tileSize,0,DirectGraphics.TYPE_USHORT_4444_ARGB);
                        dg.drawPixels(sheet.getFrame(frameIndex[i],dirty[i]), true,0,spriteSize,xs[i] - 6,ys[i]+16,spriteSize,tileSize,0,DirectGraphics.TYPE_USHORT_4444_ARGB);
                        dg.drawPixels(sheet.getFrame(frameIndex[i]+1,dirty[i]), true,0,spriteSize,xs[i] + 6,ys[i]+16,spriteSize,tileSize,0,DirectGraphics.TYPE_USHORT_4444_ARGB);
                    }
                    else if(speed[i] < 0){//Enemigo con dirección invertida
                        dg.drawPixels(sheet.getFrame(frameIndex[i], dirty[i]), true, 0, spriteSize, xs[i], ys[i], spriteSize, tileSize, DirectGraphics.FLIP_HORIZONTAL, DirectGraphics.TYPE_USHORT_4444_ARGB);
                    }//Invertido horizontalmente
                    else{
                        dg.drawPixels(sheet.getFrame(frameIndex[i], dirty[i]), true,0,spriteSize,xs[i],ys[i],spriteSize,tileSize,0,DirectGraphics.TYPE_USHORT_4444_ARGB);
                    }
                    // Clearing dirty makes the alternate frame last a single paint.
                    dirty[i] = false;
		}
            }
    }

    public void tickAll() {
        for(int i=0;i<count;i++){
            // An enemy appears once distance plus 108 passes its trigger; a trigger of 300 fires
            // at distance 193. Spawning happens only while idle is true.
            if ((ship.distance + 108) > activateAt[i] && idle) {
                respawn(i);
            }
            if(active[i]) update(i);
            if(hasBullet[i]){
                updateBullet(i);
            }
        }
    }

    public void run(){
        while(stopped == false){
            // Spins, yielding, while idle is false; ticks run about every 100 ms only while idle
            // is true.
            while(idle == false){
                Thread.yield();
            }
            try{
                Thread.sleep(100);
            } catch (InterruptedException ie){}
            this.tickAll();
        }
    }
}
