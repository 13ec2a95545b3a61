/*
 * Holds the game's on-screen text for one of two languages, chosen once at construction, and
 * returns entries by numeric index. The constructor fills a 47-entry array from either the Spanish
 * or the English loader. Both loaders give each index the same meaning, so callers pass one id
 * whatever the language. getString checks the id against the array length before returning the
 * entry.
 */
package naves;

class LocalizedStrings {
	private static LocalizedStrings instance = null;
    private String[] strings;
    /**
     * Set to true when a Spanish instance is built; being static, it is shared by all instances
     * and can be read without one.
     */
    static public boolean spanish=false;
    LocalizedStrings(String language, String country)
    {
    	// Only the exact tag "es-ES" selects Spanish, so a value such as "es" alone falls back to
    	// English; the country argument is not consulted.
    	if(language.equals("es-ES"))
    	{
    		strings= loadSpanishStrings();
    		spanish=true;
    	}
    	else
    	{
    		strings= loadEnglishStrings();
    	}
    }
    
    /**
     * Builds a new array on each call, and its index meanings must stay aligned with
     * loadEnglishStrings because both feed the same getString ids.
     */
    private String[] loadSpanishStrings() {
    	//ponemos las Strings en espanol
    	
    	String [] strings= new String[47];
		strings[0]="ACERCA";
		strings[1]="CONTINUAR";
		strings[2]="INSTRUCCIONES";
		strings[3]="NUEVO JUEGO";
		strings[4]="OFF";
		strings[5]="ON";
		strings[6]="CONTROLES";
		strings[7]="SONIDO";
		strings[8]="";
		strings[9]="VIBRACIÓN";
		strings[10]="Vidas";
		strings[11]="Puntos";
		strings[12]="Pulsa para continuar";
		strings[13]="";
		strings[14]="";
		strings[15]="Destruido";
		strings[16]="GUARDAR";
		strings[17]="CARGAR";
		strings[18]="Fin de Fase";
		strings[19]="Derecha";
		strings[20]="Izquierda";
		strings[21]="Arriba";
		strings[22]="Diagonal";
		strings[23]="Diagonal";
		strings[24]="Abajo";
		strings[25]="Disparar";
		strings[26]="Pantalla";
		strings[27]="Energía";
		strings[28]="Partida guardada";
		strings[29]="Zona 1";
		strings[30]="Zona 3";
		strings[31]="Zona 2";
		strings[32]="Zona 4";
		strings[33]="La raza venusiana ha sido exterminada";
		strings[34]="Destruye la raza  venusiana. Dispara (5) y tira Bombas (0). Atento a los escudos de energia, Buena Suerte en tu objetivo.";
		strings[35]="Game over";
		strings[36]="Pantalla secreta";
		strings[37]="NIVEL ";
		strings[38]="Expertos en aplicaciones";
		strings[39]="móviles";
		strings[40]="Producido y desarrollado";
		strings[41]="por";
		strings[42]="SALIR";
		strings[43]="SIGUIENTE";
		strings[44]="ATRAS";
		strings[45]="ACEPTAR";
		strings[46]="FIN";
		
		return strings;
	} 
    
    /**
     * Fills the same 47 slots, in the same order, as the Spanish loader.
     */
    private String[] loadEnglishStrings() {
		//ponemos las Strings en ingles
 	
     	String [] strings= new String[47];
			strings[0]="ABOUT";
			strings[1]="CONTINUE";
			strings[2]="INSTRUCTIONS";
			strings[3]="NEW GAME";
			strings[4]="OFF";
			strings[5]="ON";
			strings[6]="CONTROLS";
			strings[7]="SOUND";
			strings[8]="";
			strings[9]="VIBRATION";
			strings[10]="Lives";
			strings[11]="Points";
			strings[12]="Press a key to resume";
			strings[13]="";
			strings[14]="";
			strings[15]="Destroyed";
			strings[16]="SAVE";
			strings[17]="LOAD";
			strings[18]="Next level";
			strings[19]="Right";
			strings[20]="Left";
			strings[21]="Up";
			strings[22]="Diag.";
			strings[23]="Diag.";
			strings[24]="Down";
			strings[25]="Fire";
			strings[26]="Level";
			strings[27]="Energy";
			strings[28]="Game saved";
			strings[29]="Zone 1";
			strings[30]="Zone 3";
			strings[31]="Zone 2";
			strings[32]="Zone 4";
			strings[33]="Venus and its habitants has been destroyed.";
			strings[34]="The objective of the game is to eliminate the planet Venus and its habitants. Fire (5) and bomb (0) them. Watch out your energy shields, and Good Luck in your Mission";
			strings[35]="Game over";
			strings[36]="Secret screen";
			strings[37]="LEVEL ";
			strings[38]="mobile aplications";
			strings[39]="experts";
			strings[40]="Produced & Developed";
			strings[41]="by";
			strings[42]="EXIT";
			strings[43]="NEXT";
			strings[44]="BACK";
			strings[45]="ACCEPT";
			strings[46]="END";
			
		return strings;
    }
    
    /**
     * Returns the entry at id for the loaded language; an id below zero, or at or beyond the array
     * length, throws IllegalArgumentException, e.g. getString(47) reports id=47 and max=47.
     */
    String getString(int id) {
        if(id>=0 && id<strings.length) {
            return strings[id];
        } else {
            throw new IllegalArgumentException("id="+id+" is out of bounds. max="+strings.length);
        }
    }
}
