/*
 * Builds a fixed, in-memory table of 39 countries, 49 cities and 141 landmark buildings in the
 * constructor, then answers lookups over it by city ID or building ID. Countries are walked with a
 * shared cursor, miLoopCountryIdx, which GetFirstCountry resets and GetNextCountry advances.
 * SetCityRect and Contain act on whatever country that cursor points at, so callers must position
 * it first. GetCity and GetCountry scan all countries with that same cursor and leave it where the
 * scan stopped, while FindCity saves and restores both the country cursor and each country's city
 * cursor. The per-city helpers and GetBuildObj first resolve a city through these scans, then
 * delegate to CCityObj.
 */
package hu.jaltevex.worldexplorer;

import android.graphics.Rect;
import android.util.Log;

/**
 * The constructor is the only code that writes to mCountry; no method adds, removes or replaces a
 * country afterwards.
 */
public class GameData {
	/**
	 * The constructor's single Log.d call is the only place this tag is used.
	 */
	private static final String DEBUG_TAG = "GameData";
	/**
	 * Slot i holds the country whose ID is i+1, so slot 0 holds ID 1 and slot 38 holds ID 39. The
	 * search methods never look up by country ID; they match city or building IDs instead.
	 */
	private CCountryObj[] mCountry;
	/**
	 * Set to 39 in the constructor. It sizes the array and is the end bound for GetNextCountry and
	 * IsNextCountry, so it must never exceed the array length.
	 */
	private int miCountryNum = 0;
	/**
	 * Hard-coded to 49, which matches the 49 SetCityData calls whose city IDs run from 1 to 49.
	 * Nothing recounts it, so adding a city also means raising this literal.
	 */
	private int miCityNum = 0;
	/**
	 * Hard-coded to 141, equal to the number of SetBuilding calls, whose building IDs run from 1
	 * to 141. GetBuildingNum returns it unchanged.
	 */
	private int miBuildingNum = 0;
	/**
	 * Index into mCountry. GetFirstCountry, GetNextCountry, GetCity,
	 * GetCountry and FindCity all move it, and SetCityRect and Contain read it.
	 */
	private int miLoopCountryIdx = 0;
	
	/**
	 * Fills everything in one pass. First it sets the three counts, then allocates the array,
	 * creates the 39 countries, and finally runs one block per country. Each block calls
	 * SetCityNum, then SetCityData for each city, then SetBuilding for each building. In every
	 * block the first SetBuilding argument is one of the city IDs set earlier in that same block,
	 * so each building stays with a city of its own country.
	 */
	public GameData(){
		// miCountryNum must be set before the allocation below, because it sizes mCountry. The
		// other two counts are only reported back through GetCityNum and GetBuildingNum.
		miCountryNum = 39;
		miCityNum = 49;
		miBuildingNum = 141;
		
		Log.d(DEBUG_TAG, "InitGameData");
		// Allocates 39 null slots. All of them must be filled before any method runs, because
		// GetCity, GetCountry and FindCity call methods on each entry without a null check.
		mCountry = new CCountryObj[miCountryNum];
	
		// The first argument is the country ID, one above the array index. It is separate from the
		// city IDs passed to SetCityData and the building IDs passed to SetBuilding later.
		mCountry[0] = new CCountryObj(1, "Hungary");
		mCountry[1] = new CCountryObj(2, "France");
		mCountry[2] = new CCountryObj(3, "United Kingdom");
		mCountry[3] = new CCountryObj(4, "USA");
		mCountry[4] = new CCountryObj(5, "Russia");
		mCountry[5] = new CCountryObj(6, "Italy");
		mCountry[6] = new CCountryObj(7, "United Arab Emirates");
		mCountry[7] = new CCountryObj(8, "China");
		mCountry[8] = new CCountryObj(9, "Japan");
		mCountry[9] = new CCountryObj(10, "South Korea");
		mCountry[10] = new CCountryObj(11, "Malaysia");
		mCountry[11] = new CCountryObj(12, "Egypt");
		mCountry[12] = new CCountryObj(13, "Canada");
		mCountry[13] = new CCountryObj(14, "Mexico");
		mCountry[14] = new CCountryObj(15, "India");
		mCountry[15] = new CCountryObj(16, "Brazil");
		mCountry[16] = new CCountryObj(17, "Spain");
		mCountry[17] = new CCountryObj(18, "Germany");
		mCountry[18] = new CCountryObj(19, "Morocco");
		mCountry[19] = new CCountryObj(20, "Argentina");
		mCountry[20] = new CCountryObj(21, "Cuba");
		mCountry[21] = new CCountryObj(22, "Turkey");
		mCountry[22] = new CCountryObj(23, "Poland");
		mCountry[23] = new CCountryObj(24, "Australia");
		mCountry[24] = new CCountryObj(25, "Mongolia");
		mCountry[25] = new CCountryObj(26, "Taiwan");
		mCountry[26] = new CCountryObj(27, "Colombia");
		mCountry[27] = new CCountryObj(28, "Algeria");
		mCountry[28] = new CCountryObj(29, "Kingdom of Saudi Arabia");
		mCountry[29] = new CCountryObj(30, "Kazakhstan");
		mCountry[30] = new CCountryObj(31, "Sweden");
		mCountry[31] = new CCountryObj(32, "Norway");
		mCountry[32] = new CCountryObj(33, "South Africa");
		mCountry[33] = new CCountryObj(34, "Indonesia");
		mCountry[34] = new CCountryObj(35, "Bangladesh");
		mCountry[35] = new CCountryObj(36, "Iceland");
		mCountry[36] = new CCountryObj(37, "Peru");
		mCountry[37] = new CCountryObj(38, "Venezuela");
		// Index 38 is the last valid slot. Adding a fortieth country here would throw
		// ArrayIndexOutOfBoundsException unless miCountryNum is first raised to 40.
		mCountry[38] = new CCountryObj(39, "Bulgaria");
		
		// Hungary
		mCountry[0].SetCityNum(1);
		// The first SetCityData argument is the city ID, here 1, which GetCity compares with
		// GetID(). The three SetBuilding calls below pass 1 as their first argument, so they
		// attach to this city.
		mCountry[0].SetCityData(1, "Budapest", 639, 153, 3);
		// The third SetBuilding argument is 1 in every call in this constructor. The last argument
		// is an Android raw resource ID, so a matching file must exist under res/raw or the build
		// fails. Building IDs are not contiguous per city: this city gets 1, 5 and 56.
		mCountry[0].SetBuilding(1, 1, 1, "Parliament", "The Hungarian Parliament Building is the seat of the National#Assembly of Hungary, one of Europe's oldest legislative buildings.##The main face overlooks the River Danube.##It is currently the largest building in Hungary#and still the tallest building in Budapest.##The Parliament Building is in the Gothic Revival style;#it has a symmetrical facade and a central dome.##The Holy Crown of Hungary has been displayed here since 2000.",R.raw.hun_building_01);
		mCountry[0].SetBuilding(1, 5, 1, "Buda Castle", "Buda Castle is the historical castle and palace#complex of the Hungarian kings in Budapest.##The first royal residence on the Castle Hill was built#by King Béla IV of Hungary between 1247 and 1265.##The castle is bounded on the north by the Castle District,#which is famous for its Medieval, Baroque, and#19th-century houses and churches.##Buda Castle became a cultural centre, home to#three museums and the National Széchényi Library.##The castle is a part of the Budapest World Heritage Site from 1987.",R.raw.hun_building_02);
		// Building 56 sits at array index 0 in the first city, so FindCity(56) matches on its very
		// first country and city. It returns without walking further and still restores the
		// cursors.
		mCountry[0].SetBuilding(1, 56, 1, "Matthias Church", "Matthias Church is a Roman Catholic#church located in Budapest.##The building was constructed in the florid late Gothic#style in the second half of the 14th century.##The church was the venue for the coronation of the last#Hungarian Habsburg king Charles IV in 1916.##During World War II the church was badly damaged.##It is home to the Ecclesiastical Art museum which begins in#the medieval crypt and leads up to the St. Stephen Chapel.",R.raw.hun_building_03);
		
		// France
		mCountry[1].SetCityNum(1);
		// City ID 2 owns buildings 2, 6, 7, 104 and 112. The city cannot be computed from a
		// building ID, which is why FindCity has to scan every city.
		mCountry[1].SetCityData(2, "Paris", 577, 148, 5);
		mCountry[1].SetBuilding(2, 2, 1, "Arc De Triomphe", "It stands in the centre of the Place Charles de Gaulle.##The Arc de Triomphe is the linchpin of the Axe historique.##The monument stands 50m in height, 45m wide and 22m deep.##The monument was designed by Jean Chalgrin in 1806.##It is the Neoclassical version of ancient Roman architecture.",R.raw.fra_building_01);
		mCountry[1].SetBuilding(2, 6, 1, "Louvre", "Is one of the world's largest museums#and a historic monument.##It is located on the Right Bank of the Seine.##Nearly 35,000 objects from prehistory#to the 21st century are exhibited.##The museum opened on 10 August 1793 (537 paintings).##The Louvre received more than 9.7 million visitors in 2012.",R.raw.fra_building_02);
		// Worked lookup: GetBuildObj(7) scans index 0, then index 1. It finds building 7 under
		// city 2 and asks that city's FindBuilding for the object.
		mCountry[1].SetBuilding(2, 7, 1, "Eiffel Tower", "The Eiffel Tower is an iron lattice tower.##Located on the Champ de Mars in Paris.##Erected in 1889 as the entrance arch to the 1889 World's Fair.##The tower is 324m tall,#about the same height as an 81-storey building.##The tower has three levels for visitors with restaurants.",R.raw.fra_building_03);
		mCountry[1].SetBuilding(2, 104, 1, "Notre-Dame Cathedral", "Notre-Dame is a historic Catholic cathedral.##The cathedral is widely considered to be one#of the finest examples of French Gothic architecture.##It is among the largest and most#well-known church buildings in the world.##The cathedral treasury is including the purported#Crown of Thorns, a fragment of the True Cross,#and one of the Holy Nails.##Construction of cathedral began#in 1163 during the reign of Louis VII.",R.raw.fra_building_04);
		mCountry[1].SetBuilding(2, 112, 1, "Basilica of the Sacred Heart", "The Basilica of the Sacred Heart is a Roman Catholic church#and minor basilica, dedicated to the Sacred Heart of Jesus.##Construction began in 1875 and was finished in 1914.##The basilica is located at the summit#of the butte Montmartre, the highest point in Paris.##The Sacré-Coeur Basilica was designed by Paul Abadie.##It was consecrated after the end of World War I in 1919.",R.raw.fra_building_05);
		
		// United Kingdom
		mCountry[2].SetCityNum(1);
		// City ID 3 owns buildings 3, 8, 10, 69 and 109. GetCity(3) matches on the third country,
		// leaving miLoopCountryIdx at 2.
		mCountry[2].SetCityData(3, "London", 567, 133, 5);
		mCountry[2].SetBuilding(3, 3, 1, "Tower Bridge", "Tower Bridge is a combined bascule and suspension bridge.##Tower Bridge built 1886–1894 which crosses the River Thames.##The bridge is 244m in length with two towers each 65m high.##The bridge connected Iron Gate, on the north bank of the river.##Over 11,000 tons of steel provided the framework#for the towers and walkways.",R.raw.eng_building_01);
		mCountry[2].SetBuilding(3, 8, 1, "Big Ben", "Big Ben is the nickname for the Great Bell of the clock.##The tower is officially known as the Elizabeth Tower.##The tower is designed in Gothic Revival style, and is 96m high.##The clock dials are set in an iron frame 7m in diameter.##The original bell was a 16.3 ton hour bell, cast on 6 August 1856.",R.raw.eng_building_02);
		mCountry[2].SetBuilding(3, 10, 1, "30 St Mary Axe", "At the heart of the City, 30 St. Mary Axe, known as the Gherkin.##Is the headquarters of the Swiss Reinsurance Company.##It is the first skyscraper built in the British capital#with green technology.##The oval shape achieves an average area of 1,400#square meters per floor.##Year of construction was 2004.",R.raw.eng_building_03);
		// Building 69 belongs here, so FindCity(69) passes countries 0 and 1 and restores their
		// city cursors before matching in city 3.
		mCountry[2].SetBuilding(3, 69, 1, "City Hall", "City Hall is the headquarters of the Greater London Authority.##It is located in Southwark, on the#south bank of the River Thames near Tower Bridge.##It was designed by Norman Foster and opened in July 2002,#two years after the Greater London Authority was created.##A 500-metre helical ramp walkway ascends#the full height of the building.##The building has an unusual, bulbous shape,#purportedly intended to reduce its surface area#and thus improve energy efficiency.",R.raw.eng_building_04);
		mCountry[2].SetBuilding(3, 109, 1, "St. Paul's Cathedral", "St Paul's Cathedral is an Anglican cathedral,#the seat of the Bishop of London.##It sits at the top of Ludgate Hill,#the highest point in the City of London.##At 111m high, it was the tallest building in London from 1710#to 1962, and its dome is also among the highest in the world.##The south-west tower contains a clock,#of which the present mechanism was built in 1893.##The south-west tower also contains four bells of which#Great Paul, cast in 1881 by Taylor's bell foundry.",R.raw.eng_building_05);
		
		// USA
		mCountry[3].SetCityNum(6);
		// The six SetCityData calls match SetCityNum(6). Their IDs 4, 6, 13, 27, 31 and 44 are not
		// consecutive, so city IDs follow neither country order nor a fixed range per country.
		mCountry[3].SetCityData(4, "New York", 282, 185, 3);
		// City ID 6 owns buildings 14, 15 and 16. GetCountry(6) returns this country, index 3,
		// after its inner scan passes city 4.
		mCountry[3].SetCityData(6, "Washington", 263, 198, 3);
		// City ID 13 sits between other countries' IDs: 12 is in the Malaysia block and 14 in the
		// Egypt block.
		mCountry[3].SetCityData(13, "San Francisco", 91, 192, 3);
		// City ID 27 owns buildings 74 to 76, the only three-in-a-row run in this country apart
		// from 14 to 16 and 86 to 88.
		mCountry[3].SetCityData(27, "Houston", 181, 234, 3);
		mCountry[3].SetCityData(31, "Salt Lake City", 134, 184, 3);
		// City ID 44, the last of this country's cities, owns four buildings, 127 to 130.
		// GetCity(44) reaches it only after the inner loop has passed the five cities listed
		// before it.
		mCountry[3].SetCityData(44, "Chicago", 234, 177, 4);
		// The SetBuilding calls are grouped by city ID in the order the cities were added: 4, 6,
		// 13, 27, 31, 44. Each first argument must be one of these six IDs.
		mCountry[3].SetBuilding(4, 4, 1, "Empire State Building", "The Empire State Building is a 103-story skyscraper.##The skyscraper with its antenna spire included,#total of 443m high.##The construction started 1929 and completed 1931.##The Empire State Building was designed by William F. Lamb.##Approximately 21,000 employees work in the building each day.",R.raw.usa_building_01);
		mCountry[3].SetBuilding(4, 9, 1, "Flatiron Building", "The Flatiron Building, originally the Fuller Building.##Located at 175 Fifth Avenue in the borough of Manhattan.##The Flatiron Building was designed by Chicago's Daniel Burnham.##New York's Flatiron Building was not the first building#of its triangular ground-plan.##The building was completed in June 1902,#after a year of construction.",R.raw.usa_building_02);
		mCountry[3].SetBuilding(4, 11, 1, "Rockefeller Center", "It is located in the center of Midtown Manhattan.##Rockefeller Center was named after John D. Rockefeller, Jr..##Construction of the 14 buildings in the Art Deco style#began on 1930, and completed in 1939.##It was the largest private building project#ever undertaken in modern times.##The construction of the project employed over 40,000 people.",R.raw.usa_building_03);
		// The first of three buildings, 14 to 16, attached to city 6. Their building IDs happen to
		// run right after New York's 4, 9 and 11.
		mCountry[3].SetBuilding(6, 14, 1, "White House", "The White House is the official residence and principal#workplace of the President of the United States.##It has been the residence of every U.S. president#since John Adams in 1800.##The house was designed by Irish-born James Hoban (1792-1800).##Thomas Jefferson moved into the house in 1801.##Built of white-painted Aquia Creek sandstone#in the Neoclassical style.",R.raw.usa_building_04);
		mCountry[3].SetBuilding(6, 15, 1, "U. S. Capitol", "The United States Capitol#is the seat of the United States Congress.##The House of Representatives Chamber has 448 permanent seats.##Legislative branch of the U.S. federal government#completed in the year 1800.##The Capitol is built in a distinctive neoclassical style#and has a white exterior.##Under the Rotunda there is an area known as the Crypt.",R.raw.usa_building_05);
		mCountry[3].SetBuilding(6, 16, 1, "The Washington National Cathedral", "The full name is Cathedral Church of Saint Peter and Saint Paul.##Designed in Neo-Gothic, closely modeled on English Gothic style.##It is the sixth-largest cathedral in the world.##Construction started September 29, 1907, with a ceremonial#address by President Theodore Roosevelt and the#laying of the cornerstone.##Congress has designated the Washington National Cathedral#as the National House of Prayer.",R.raw.usa_building_06);
		// Buildings 32, 33 and 105 go to city 13, so building IDs jump by more than seventy inside
		// one city.
		mCountry[3].SetBuilding(13, 32, 1, "Transamerica Pyramid", "The Transamerica Pyramid is the tallest skyscraper#in the San Francisco skyline.##Designed by architect William Pereira and#built by Hathaway Dinwiddie Construction Company.##It has a structural height of 260m and#has 48 floors of retail and office space.##Construction began in 1969 and finished in 1972.##Only two of the building's 18 elevators reach the top floor.",R.raw.usa_building_10);
		mCountry[3].SetBuilding(13, 33, 1, "140 New Montgomery Street", "140 New Montgomery Street, also known as the PacBell Building.##The 26-floor building was originally called the#Pacific Telephone Building when it was completed in 1925.##In 1929, Winston Churchill visited the building and#made one of the first transatlantic telephone calls.##Statues of eight eagles (each 4m in height)#perch atop the tower's crown.##For 44 years until 1978, the top of the roof was used#to convey official storm warnings to sailors.",R.raw.usa_building_11);
		mCountry[3].SetBuilding(13, 105, 1, "Saint Mary's Cathedral", "Old Cathedral of Saint Mary of the Immaculate Conception#is a proto-cathedral and parish#of the Roman Catholic Church in San Francisco.##The church is named for Mary, the Mother of Jesus.##Old Saint Mary's cornerstone placed on Sunday, July 17, 1853#at the corner of California and Dupont Streets.##Under the clock face of Old St. Mary's appears the words:#'Son, Observe the Time and Fly from Evil'.##The Paulist Fathers have served Old Saint Mary's#since 1901, and continue serving there today.",R.raw.usa_building_16);
		// Buildings 74, 75 and 76 go to city 27. The raw resource names are not in the same order
		// as the building IDs, and nothing here requires them to be.
		mCountry[3].SetBuilding(27, 74, 1, "Wells Fargo Plaza", "This building is currently the second tallest#building in Texas and Houston (2014).##From street level, the building#is 302.4 meters tall and contains 71 floors.##Only the Wells Fargo Plaza offers direct access#from the street to the Houston tunnel system.##It was designed by Richard Keating,#FAIA while a partner of Skidmore, Owings & Merrill.##The building was completed in 1979 and opened in 1983.",R.raw.usa_building_07);
		mCountry[3].SetBuilding(27, 75, 1, "Williams Tower", "The Williams Tower is a 64-story,#137,804 million m2 class A office tower.##The building was designed by New York-based John Burgee#Architects with Philip Johnson in association#with Houston-based Morris-Aubry Architects.##Construction began in August, 1981#and was completed in December, 1982.##The building was named the Transco Tower after#its first major tenant, Transco Energy Co.##Roof height 275 m.",R.raw.usa_building_08);
		mCountry[3].SetBuilding(27, 76, 1, "Bank of America Center", "Formerly known as the Republic Bank Center,#the building was completed in October 1983.##Designed by award winning architect Philip Johnson#and partner John Burgee.##It has three segmented tower setbacks.##The building contains an art gallery in the lobby#and plans to host curated exhibitions such as art shows.##Roof height 240 m.",R.raw.usa_building_09);
		// Buildings 86 to 88 attach to city 31. GetCityBuildingNum(31) asks that city's CCityObj
		// for its count instead of counting these calls.
		mCountry[3].SetBuilding(31, 86, 1, "Salt Lake Temple", "The Salt Lake Temple is a temple#of The Church of Jesus Christ of Latter-day Saints (LDS).##At 23,506 square meter, it is the largest LDS temple by floor area.##The architect was Truman O. Angell, and the temple#is said to feature both Gothic and Romanesque elements.##The temple site was dedicated on February 14, 1853.##The center tower on each side contains a depiction of the#All-Seeing Eye of God representing how God sees all things.",R.raw.usa_building_12);
		mCountry[3].SetBuilding(31, 87, 1, "Cathedral of the Madeleine", "The Cathedral of the Madeleine#is a Roman Catholic church in Salt Lake City.##Construction began in 1900 and was completed#in 1909 and currently serves as the cathedral.##It is the only cathedral in the US#under the patronage of St. Mary Magdalene.##The outside is predominantly a Neo-Romanesque design,#while the inside tends more toward the Neo-Gothic.##The Cathedral is home to the only co-educational#Catholic Choir School in the United States.",R.raw.usa_building_13);
		mCountry[3].SetBuilding(31, 88, 1, "Utah State Capitol", "The Neoclassical revival, Corinthian style building#was designed by architect Richard K.A. Kletting.##The building's interior has five floors#(four main floors and a basement).##The exterior is constructed of Utah granite, as are other#Salt Lake City landmarks such as the Salt Lake Temple.##The building is 123 m long, 73 m wide, and the dome is 76 m high.##The building was added to the#National Register of Historic Places in 1978.",R.raw.usa_building_14);
		// With four buildings under city 44, this country ends with 19 SetBuilding calls, the most
		// of any block.
		mCountry[3].SetBuilding(44, 127, 1, "John Hancock Center", "The John Hancock Center is a 100-story, 344 m tall skyscraper.##It was constructed under the supervision of Skidmore,#Owings and Merrill, with chief designer Bruce Graham.##When the building topped out on May 6, 1968,#it was the tallest building in the world outside New York City.##John Hancock Center is in the heart of Michigan Avenue,#a prime tourist hotspot in Chicago.##John Hancock Observatory allows a 360° view of the city,#up to four states, and a distance of over 130 km.",R.raw.usa_building_17);
		mCountry[3].SetBuilding(44, 128, 1, "Marina City", "Marina City is a mixed-use#residential/commercial building complex.##The complex consists of two corncob-shaped,#179 m, 65-story towers.##Beneath the platform, at river level, is a small marina#for pleasure craft, giving the structures their name.##Marina City was the first building in the United States#to be constructed with tower cranes.##The Marina City complex was designed#in 1959 and completed in 1964.",R.raw.usa_building_18);
		mCountry[3].SetBuilding(44, 129, 1, "Tribune Tower", "The Tribune Tower is a neo-Gothic building.##It is the home of the Chicago Tribune,#Tribune Media, and Tribune Publishing.##Construction on the Tribune Tower was completed in 1925#and reached a height of 141 m above ground.##The tower features carved images of Robin Hood (Hood)#and a howling dog (Howells).##There are 149 fragments in the building#from a variety of historically important sites.",R.raw.usa_building_19);
		mCountry[3].SetBuilding(44, 130, 1, "Lake Point Tower", "Lake Point Tower is a high-rise residential building.##The architects for Lake Point Tower were#John Heinrich and George Schipporeit.##Lake Point Tower was completed in 1968,#is approximately 197 m tall.##Radiating from the core are three arms#that form an asymmetrical Y-shaped floor plan.##Lake Point Tower was one of the first all-electric#high-rise residential buildings in the world.",R.raw.usa_building_20);
		
		// Russia
		mCountry[4].SetCityNum(2);
		// This country, index 4, holds two cities: 5 and 30. GetCountry(30) returns it after
		// scanning indices 0 to 3 and then city 5.
		mCountry[4].SetCityData(5, "Moscow", 690, 115, 4);
		mCountry[4].SetCityData(30, "St.Petersburg", 670, 99, 3);
		// City 5 owns buildings 12, 13, 42 and 122. FindCity(122) therefore stops in the country
		// at index 4, before any of the later 34 countries.
		mCountry[4].SetBuilding(5, 12, 1, "Saint Basil´s Cathedral", "The original name is Cathedral of Vasily the Blessed.##It was built from 1555–61 on orders from Ivan the Terrible.##The church has been part of the Moscow Kremlin and Red Square.##The central core and the four larger churches placed#on the four major compass points are octagonal.##The largest, central one, the Church of the Intercession,#is 46 meters tall internally.",R.raw.rus_building_01);
		mCountry[4].SetBuilding(5, 13, 1, "Radisson Royal Hotel", "The Radisson Royal Hotel, Moscow is a five-star luxury hotel.##The hotel opened on May 25, 1957.##It still maintains its historic name of Hotel Ukraina.##Contains 505 bedrooms and 38 apartments.##Is the second tallest of the neoclassical Stalin-era#'seven sisters' (198m).",R.raw.rus_building_02);
		mCountry[4].SetBuilding(5, 42, 1, "Ministry of Foreign Affairs", "This skyscraper was built in 1948-1953.##The central building consists of 27 floors,#the height of the building 172m.##Currently, it houses the offices for the#Ministry of Foreign Affairs for the Russian Federation.##This 'sister' building completes the panorama#of the Borodino bridge.##Is the only one of seven high-rises, whose spire#is not crowned with a five-pointed star.",R.raw.rus_building_03);
		mCountry[4].SetBuilding(5, 122, 1, "Ostankino Tower", "Ostankino Tower is a television#and radio tower in Moscow, Russia.##Standing 540.1 metres tall,#Ostankino was designed by Nikolai Nikitin.##It is currently the tallest freestanding structure#in Europe and eighth tallest in the world.##Ostankino was built to mark the 50th#anniversary of the October Revolution.##Construction began in 1963 and was completed in 1967.",R.raw.rus_building_07);
		// Buildings 81 to 83 go to city 30, the second city of this country.
		mCountry[4].SetBuilding(30, 81, 1, "The Winter Palace", "The Winter Palace in Saint Petersburg, was, from 1732 to 1917,#the official residence of the Russian monarchs.##From the palace, the Tsar ruled over 22,400,000 square km#(almost 1/6 of the Earth's landmass) and over 125 million#subjects by the end of the 19th century.##The green-and-white palace has the shape#of an elongated rectangle.##The Winter Palace is said to contain#1,500 rooms, 1,786 doors and 1,945 windows.##The principal facade is 150 m long and 30 m high.",R.raw.rus_building_04);
		mCountry[4].SetBuilding(30, 82, 1, "Church of the Savior on Blood", "Construction began in 1883 under Alexander III,#as a memorial to his father, Alexander II.##Construction was finally completed during the reign#of Nicholas II in 1907.##The Savior on Blood goes back to medieval Russian#architecture in the spirit of romantic nationalism.##The Church contains over 7500 square meters of mosaics.##After the Second World War, it was used#as a warehouse for vegetables.",R.raw.rus_building_05);
		mCountry[4].SetBuilding(30, 83, 1, "Smolny Convent", "This Russian Orthodox convent was built to house Elizabeth,#the daughter of Peter the Great.##The Cathedral is the centerpiece of the convent,#built by Rastrelli between 1748 and 1764.##The building was only finished in 1835 by Vasily Stasov#with the addition of a neo-classical interior.##Today, Smolny Cathedral is used primarily as a concert hall.##Its main altar was dedicated to the Resurrection#and the two side altars were dedicated to#St. Mary Magdalene and Righteous Elizabeth.",R.raw.rus_building_06);
		
		// Italy
		mCountry[5].SetCityNum(1);
		// City ID 7 owns four buildings, 17 to 20. This is one of the few blocks whose building
		// IDs are consecutive.
		mCountry[5].SetCityData(7, "Roma", 614, 176, 4);
		mCountry[5].SetBuilding(7, 17, 1, "Colosseum", "The Colosseum also known as the Flavian Amphitheatre.##Built of concrete and stone, it was the largest#amphitheatre of the Roman Empire.##The building was constructed by emperors of the Flavian#dynasty, following the reign of Nero (70-80 AD).##The Colosseum could hold, it is estimated, between#50,000 and 80,000 spectators.##The building ceased to be used for entertainment#in the early medieval era.",R.raw.ita_building_01);
		mCountry[5].SetBuilding(7, 18, 1, "St. Peter's Basilica", "St. Peter's Basilica is a Late Renaissance church#located within Vatican City.##A church was built here in the 4th century AD.##In Catholic tradition, St. Peter's Basilica is believed to be#the burial place of Saint Peter.##Catholics believe that St. Peter's body was buried#in a cemetery where the basilica now stands.##St. Peter's is probably the largest Christian church in the world#and can hold over 60,000 people.",R.raw.ita_building_02);
		mCountry[5].SetBuilding(7, 19, 1, "Pantheon", "The Pantheon, meaning 'Temple of all the gods'#is a building in Rome.##Since the 7th century, the Pantheon has been used#as a Roman Catholic church.##The Pantheon is the oldest standing domed structure in Rome.##The height to the oculus and the diameter of the interior#circle are the same, 43.3 metres.##The Pantheon dome is the largest dome#made mainly of unreinforced concrete.",R.raw.ita_building_04);
		mCountry[5].SetBuilding(7, 20, 1, "Castel Sant'Angelo", "The Mausoleum of Hadrian, usually known as Castel Sant'Angelo.##Is a towering cylindrical building in Parco Adriano, Rome, Italy.##It was initially commissioned by the Roman Emperor Hadrian#as a mausoleum for himself and his family.##The building was later used by the popes as a fortress and castle.##The Castel was once the tallest building in Rome.",R.raw.ita_building_03);
		
		// United Arab Emirates
		mCountry[6].SetCityNum(1);
		// City ID 8 owns buildings 21 and 22. GetRandomBuilding(8) can only draw from what
		// CCityObj stored for these two calls.
		mCountry[6].SetCityData(8, "Dubai", 789, 253, 2);
		mCountry[6].SetBuilding(8, 21, 1, "Burj Khalifa", "It is the tallest man-made structure in the world, at 829.8 m.##Construction began on 21 September 2004, with the exterior#of the structure completed on 1 October 2009.##The tower was designed by Skidmore, Owings and Merrill#(architect: Adrian Smith).##Contains 163 floors plus 46 maintenance levels in the spire#and 2 parking levels in the basement.##Floor area: 309,473 m2.",R.raw.sau_building_01);
		mCountry[6].SetBuilding(8, 22, 1, "Burj al Arab", "The Burj Al Arab is a hotel in Dubai, United Arab Emirates.##Burj Al Arab stands on an artificial island#280m from Jumeirah beach.##It is the fourth largest hotel in the world, after#Rose Tower, which is also in Dubai.##Burj Al Arab was designed by architect#Tom Wright of WKK Architects.##The building opened in December 1999.",R.raw.sau_building_02);
		
		// China
		mCountry[7].SetCityNum(3);
		// Three cities, IDs 9, 25 and 41, each given three buildings below, for nine in this
		// country.
		mCountry[7].SetCityData(9, "Shanghai", 1046, 226, 3);
		// City ID 25 is out of step with its neighbours: 24 is in the Brazil block and 26 in the
		// Cuba block.
		mCountry[7].SetCityData(25, "Hong Kong", 1028, 266, 3);
		// City ID 41 owns buildings 119 to 121.
		mCountry[7].SetCityData(41, "Beijing", 1015, 187, 3);
		// Buildings 23 to 25 attach to city 9. The next two groups use 66 to 68 and 119 to 121.
		mCountry[7].SetBuilding(9, 23, 1, "Oriental Pearl TV Tower", "The Oriental Pearl Radio & TV Tower is a TV tower.##Its principal designers were#Jiang Huan Chen, Lin Benlin, and Zhang Xiulin.##Construction began in 1991,#and the tower was completed in 1994.##At 468m high, it was the tallest structure#in China from 1994–2007.##The two largest spheres, along the length of the tower,#have diameters of 50m for the lower and 45m for the upper.",R.raw.chi_building_02);
		mCountry[7].SetBuilding(9, 24, 1, "World Financial Center", "The Shanghai World Financial Center is a supertall skyscraper#located in the Pudong district of Shanghai, China.##It was designed by Kohn Pedersen Fox.##The skyscraper's roof height is set at 492 metres#(tallest structure in Mainland China).##The SWFC opened on 28 August 2008.##The tower's trapezoid aperture is made up of#structural steel and reinforced concrete.",R.raw.chi_building_01);
		mCountry[7].SetBuilding(9, 25, 1, "Jin Mao Tower", "The Jin Mao Tower is an 88-story landmark skyscraper.##Located in the Lujiazui area of the Pudong district#of Shanghai, China.##It was designed by the Chicago office#of Skidmore, Owings & Merrill.##Jin Mao Tower was built on a land area of 24,000 m2.##With its postmodern form, evokes the architecture of the#traditional Chinese pagoda staggered to create a#rhythmic pattern while growing in height.",R.raw.chi_building_03);
		// Buildings 66, 67 and 68 attach to city 25, so FindCity(67) matches in the second city of
		// country index 7.
		mCountry[7].SetBuilding(25, 66, 1, "The Bank of China", "The Bank of China Tower is one of the most#recognisable skyscrapers in Admiralty, Hong Kong.##Groundbreaking took place in March 1985 and it was#topped out in 1989, and occupied on 15 June 1990.##Designed by I. M. Pei and L.C Pei of I.M Pei and Partners,#the building is 315.0 m high with two masts#reaching 367.4 m high.##It houses the headquarters for the#Bank of China (Hong Kong) Limited.##It is now the fourth tallest skyscraper in Hong Kong.",R.raw.chi_building_04);
		mCountry[7].SetBuilding(25, 67, 1, "Jardine House", "Jardine House, formerly known as Connaught Centre,#is an office tower in Hong Kong.##At the time of its completion in 1972, Jardine House#was the tallest building in Hong Kong and in Asia.##The building is constructed with a metal frame,#and a curtain wall with round windows.##Floor count: 52. Floor area: 65,032 m2.##Roof: 178.5 m. Top floor: 168.5 m.",R.raw.chi_building_05);
		mCountry[7].SetBuilding(25, 68, 1, "Two IFC", "The International Finance Centre is an integrated commercial#development on the waterfront of Hong Kong's Central District.##A prominent landmark on Hong Kong Island, IFC#consists of two skyscrapers, the IFC Mall,#and the 55-storey Four Seasons Hotel Hong Kong.##This 415-metre-tall building, currently Hong Kong's second tallest.##Two IFC, completed in 2003, is attached to the#second phase of the ifc mall##The building expects to accommodate up to 15,000 people.",R.raw.chi_building_06);
		// Buildings 119 to 121 close this country's list. GetCountry(41) returns index 7.
		mCountry[7].SetBuilding(41, 119, 1, "Forbidden City", "The Forbidden City was the Chinese imperial palace#from the Ming dynasty to the end of the Qing dynasty.##It is located in the center of Beijing,#China, and now houses the Palace Museum.##The Forbidden City is a rectangle, with 961 m#from north to south and 753 m from east to west.##The palace complex exemplifies#traditional Chinese palatial architecture.##The Forbidden City was declared a World Heritage Site#in 1987. Built in 1406 to 1420.",R.raw.chi_building_07);
		mCountry[7].SetBuilding(41, 120, 1, "Temple of Heaven", "The Temple of Heaven is a complex of religious buildings#situated in the southeastern part of central Beijing.##The complex was visited by the Emperors of the#Ming and Qing dynasties for annual ceremonies#of prayer to Heaven for good harvest.##It has been regarded as a Daoist temple.##The temple complex was constructed from#1406 to 1420 during the reign of the Yongle Emperor.##The Temple of Heaven was inscribed#as a UNESCO World Heritage Site in 1998.",R.raw.chi_building_08);
		mCountry[7].SetBuilding(41, 121, 1, "CCTV Headquarters", "The CCTV Headquarters is a 234 m, 44-story skyscraper.##The tower serves as headquarters#for China Central Television (CCTV).##Groundbreaking took place on 1 June 2004 and#the building's facade was completed in January 2008.##The CCTV Headquarters won the 2013 Best Tall Building#Worldwide from the Council on Tall Buildings and Urban Habitat.##The main building is not a traditional tower,#but a loop of six horizontal and vertical sections#covering 473,000 m2 of floor space.",R.raw.chi_building_09);
		
		// Japan
		mCountry[8].SetCityNum(1);
		// City ID 10 owns buildings 26, 27 and 59.
		mCountry[8].SetCityData(10, "Tokyo", 1111, 206, 3);
		mCountry[8].SetBuilding(10, 26, 1, "Tokyo Sky Tree", "Tokyo Skytree is a broadcasting, restaurant,#and observation tower in Sumida, Tokyo, Japan.##It became the tallest structure in Japan in 2010.##The height of 634m was selected to be easily remembered.#The figures 6(mu), 3(sa), 4(shi), an old name of the region.##Tokyo Skytree is used as a radio/television broadcast#and communications tower.##Style: fusion of neofuturistic design and#the traditional beauty of Japan.",R.raw.jap_building_01);
		mCountry[8].SetBuilding(10, 27, 1, "Tokyo Metropolitan Gov.Building", "The Tokyo Metropolitan Government Building,#also referred to as Tokyo City Hall.##The building consists of a complex of three structures,#each taking up a city block.##The tallest is Tokyo Metropolitan Main building No.1#48 stories tall that splits into two sections at the 33rd floor.##Was designed by Kenzo Tange and finished in December 1990.##The design of the building has many symbolic touches,#most notably the aforementioned split which#re-creates the look of a Gothic cathedral.",R.raw.jap_building_03);
		// Building 59 breaks this city's run: 26 and 27 come first, then 59.
		mCountry[8].SetBuilding(10, 59, 1, "Mode Gakuen Cocoon Tower", "Mode Gakuen Cocoon Tower is a 204-metre,#50-story educational facility located in Tokyo, Japan.##The building is home to three educational institutions:#fashion vocational school, special technology and#design college, and medical college.##The tower is the 2nd-tallest educational building in the world.##Construction of the Mode Gakuen Cocoon Tower began#in May 2006 and was completed in October 2008.##The vertical campus can accommodate 10,000 students for#the three vocational schools that occupy the building.",R.raw.jap_building_02);
		
		// South Korea
		mCountry[9].SetCityNum(1);
		// City ID 11 owns buildings 28 and 29. GetCity(11) leaves the shared cursor at index 9.
		mCountry[9].SetCityData(11, "Seoul", 1059, 198, 2);
		mCountry[9].SetBuilding(11, 28, 1, "63 Building", "The 63 Building, officially the Hanhwa 63 City,#is a skyscraper on Yeouido island.##The building was originally named the DLI 63 building,#for Daehan Life Insurance.##It was designed by the American architectural firm SOM.##The 63 Building was built as a landmark#for the 1988 Summer Olympics.##The building opened in July 1985,#and remains the tallest gold-clad structure in the world.",R.raw.sko_building_01);
		mCountry[9].SetBuilding(11, 29, 1, "Gyeongbok Palace", "Gyeongbokgung, also known as Gyeongbokgung Palace#or Gyeongbok Palace was the main royal palace#of the Joseon Dynasty.##Built in 1395, it is located in northern Seoul, South Korea.##The entire Palace contains 7,700 rooms.##It is houses the National Palace Museum of Korea and the#National Folk Museum within the premises of the complex.##Gyeongbokgung was originally constructed in 1394 by King#Taejo, the first king and the founder of the Joseon Dynasty.",R.raw.sko_building_02);
		
		// Malaysia
		mCountry[10].SetCityNum(1);
		// City ID 12 owns buildings 30 and 31.
		mCountry[10].SetCityData(12, "Kuala Lumpur", 986, 352, 2);
		mCountry[10].SetBuilding(12, 30, 1, "Petronas Towers", "The Petronas Towers, also known as the Petronas#Twin Towers are twin skyscrapers in Kuala Lumpur, Malaysia.##Is the tallest twin towers in the world with postmodern style.##The bridge is 170 m above the ground and 58 m long,#weighing 750 tons.##The towers were designed by#Argentine American architect César Pelli.##The building was officially opened by the Prime Minister of#Malaysia's Tun Dr. Mahathir bin Mohamad on 1 August 1999.",R.raw.mal_building_01);
		mCountry[10].SetBuilding(12, 31, 1, "Sultan Abdul Samad", "The Sultan Abdul Samad Building is located in front#of the Dataran Merdeka in Kuala Lumpur, Malaysia.##The building houses the offices of the Ministry of Information,#Communications and Culture of Malaysia.##It was designed by A.C. Norman and built in 1894-1897.##In front of the building is the Dataran Merdeka (or Merdeka Square).##Topped by a shiny copper dome and a 40m high clock tower,#it is a major landmark in the city.",R.raw.mal_building_03);
		
		// Egypt
		mCountry[11].SetCityNum(1);
		// City ID 14 owns buildings 34, 35 and 60. ID 13 was already used by a city in the USA
		// block, so city IDs skip around between blocks.
		mCountry[11].SetCityData(14, "Cairo", 688, 235, 3);
		mCountry[11].SetBuilding(14, 34, 1, "Cairo Tower", "The Cairo Tower is a free-standing concrete tower#located in Cairo, Egypt.##At 187 m, it has been the tallest structure#in Egypt and North Africa about 50 years.##It stands in the Zamalek district on Gezira Island#in the River Nile, close to Downtown.##Built from 1954 to 1961, the tower was designed#by the Egyptian architect Naoum Shebib.##Its partially open lattice-work design is intended to evoke#a pharaonic lotus plant, an iconic symbol of Ancient Egypt.",R.raw.egy_building_02);
		mCountry[11].SetBuilding(14, 35, 1, "Grand Nile Tower Hotel", "The luxurious landmark Grand Nile Tower is poised directly#on the magnificent Nile on the tip of Roda Island#with a prime location in central Cairo.##The hotel was opened in 1974 as the Hotel Meridien Cairo.##It has 715 rooms and includes a shopping mall#and a rotating restaurant.##It was expanded with the addition of a 41 floor tower in#2003 when it was renamed the Grand Hyatt Cairo.##The hotel was built by American architect William B. Tabler.",R.raw.egy_building_01);
		mCountry[11].SetBuilding(14, 60, 1, "Mosque of Muhammad Ali", "The mosque was built on the site of old Mamluk buildings#in Cairo's Citadel between 1830 and 1848.##The architect was Yusuf Bushnak from Istanbul#and its model was the Yeni Mosque.##It was constructed in a square plan and measured 41x41 meters.##The central dome is 21 meters in diameter and#the height of the building is 52 meters.##The most visible mosque in Cairo, with two minarets#which are the highest in Egypt.",R.raw.egy_building_03);
		
		// Canada
		mCountry[12].SetCityNum(2);
		// Two cities, 15 and 17. ID 16 belongs to the Mexico block that follows.
		mCountry[12].SetCityData(15, "Vancouver", 123, 143, 3);
		// City ID 17 owns buildings 43, 44 and 45. GetCountry(17) returns index 12.
		mCountry[12].SetCityData(17, "Ottawa", 284, 159, 3);
		// Buildings 36 to 38 go to city 15. A SetBuilding call whose first argument named a city
		// outside this block would not attach here.
		mCountry[12].SetBuilding(15, 36, 1, "British Columbia Parliament", "The British Columbia Parliament Buildings are located#in Victoria, British Columbia, Canada.##The Parliament was built between 1893 and 1897.##The Neo-baroque buildings face north on Belleville street facing#the Inner Harbour and diagonally across from The Empress Hotel.##Atop the central dome is a gold-covered statue#of Captain George Vancouver.##The Parliament was built by recent English immigrant#architect Francis Rattenbury.",R.raw.can_building_01);
		mCountry[12].SetBuilding(15, 37, 1, "Hotel Vancouver", "The Fairmont Hotel Vancouver is known as the 'Castle in the City’.##The Hotel Vancouver is a hotel#located on West Georgia Street at Burrard Street,#in the heart of Downtown Vancouver, British Columbia.##Constructed at 111 metres high, its architects were#John S. Archibald and John Schofield.##The Hotel Vancouver has 556 rooms.##This building is the third hotel to be named 'Hotel Vancouver'.",R.raw.can_building_02);
		mCountry[12].SetBuilding(15, 38, 1, "The Empress Hotel", "The Fairmont Empress is one of the oldest and most#famous hotels in Victoria, British Columbia, Canada.##The hotel was built between 1904 and 1908,#opening for service in that year (Jan.20).##Located on Government Street facing the Inner Harbour.##The hotel has 477 rooms, with most either overlooking the#Inner Harbour or the hotel's rear courtyard gardens.##It has four restaurants, including The Bengal Lounge, which is#decorated in Victorian-era, Colonial Indian style.",R.raw.can_building_03);
		// The remaining three buildings, 43 to 45, go to city 17.
		mCountry[12].SetBuilding(17, 43, 1, "Parliament of Canada", "The Parliament of Canada is the federal legislative branch of Canada.##The parliament buildings are three edifices arranged around#three sides of Parliament Hill's central lawn.##The modern-day Parliament of Canada came into existence in 1867.##The style of the Buildings is the Gothic of the 12th and 13th#Centuries, with modifications to suit the climate of Canada.##Gothic Revival has been used as the#unifying style of all three structures.",R.raw.can_building_04);
		mCountry[12].SetBuilding(17, 44, 1, "National Gallery of Canada", "The National Gallery of Canada,#located in the capital city Ottawa, Ontario.##The Gallery is now housed in a glass and granite building#on Sussex Drive with a notable view of the#Canadian Parliament buildings on Parliament Hill.##The building was designed by Moshe Safdie and opened in 1988.##In 2005, a sculpture of a giant spider, Louise Bourgeois's Maman,#was installed in the plaza in front of the Gallery.##The Gallery has a large and varied collection of#paintings, drawings, sculpture and photographs.",R.raw.can_building_05);
		mCountry[12].SetBuilding(17, 45, 1, "Chateau Laurier", "The Fairmont Chateau Laurier is a 76.300-square-meter hotel#with 429 guest rooms in downtown Ottawa, Ontario.##Designed in the French Gothic Chateauesque style to#complement the adjacent Parliament buildings.##The hotel features original Tiffany stained-glass windows and#hand-moulded plaster decorations dating back to 1912.##Chateau Laurier was constructed between 1909 and 1912.##The hotel was designated a national historic site in 1980.",R.raw.can_building_06);
		
		// Mexico
		mCountry[13].SetCityNum(1);
		// City ID 16 owns buildings 39, 40, 41 and 84.
		mCountry[13].SetCityData(16, "Mexico City", 158, 277, 4);
		mCountry[13].SetBuilding(16, 39, 1, "Arcos Bosques", "It is an office and shopping complex in#Bosques de las Lomas, Cuajimalpa borough, Mexico City.##There are two office towers, Torre I and Torre II,#and a shopping center, Paseo Arcos Bosques.##Arcos Bosques Torre 1#is a prominent skyscraper in Mexico City.##It was designed by Teodoro González (height 161.5 m).##Arcos Bosques Torre II consists of connected twin towers.#It includes a five-star hotel (Aqua Bosques).",R.raw.mex_building_03);
		mCountry[13].SetBuilding(16, 40, 1, "Torre WTC", "The World Trade Center Mexico City, also still commonly#called by its former name, Hotel de México.##Its most famous and recognizable feature#is the 52-story, 207m high Torre WTC.##The main tower was completed in 1972 as Hotel de México.##The architect was#Guillermo Rossell de la Lama y Ramon Miquelajauregui.##WTC Tower elevators have a seismic detector#that detects any movement of earth.",R.raw.mex_building_01);
		mCountry[13].SetBuilding(16, 41, 1, "Palacio De Bellas Artes", "It is the most important cultural center in Mexico City.##It is located on the west side of the historic center#of Mexico City next to the Alameda Central park.##The initial design and construction was undertaken by#Italian architect Adamo Boari in 1904 (stopped 1913).##Construction began again in 1932 under Mexican architect#Federico Mariscal and was completed in 1934.##The exterior of the building is primarily Neoclassical and#Art Nouveau and the interior is primarily Art Deco.",R.raw.mex_building_02);
		// Building 84 is the outlier in this city's list. FindCity(84) still ends here, at country
		// index 13.
		mCountry[13].SetBuilding(16, 84, 1, "Metropolitan Cathedral", "Metropolitan Cathedral is the largest cathedral in the Americas.##The cathedral was built in sections from 1573 to 1813.##The two bell towers contain a total of 25 bells.##Spanish architect Claudio de Arciniega planned the construction,#drawing inspiration from Gothic cathedrals in Spain.##There is a crypt underneath the cathedral that holds#the remains of many former archbishops.",R.raw.mex_building_04);
		
		// India
		mCountry[14].SetCityNum(1);
		// City ID 18 owns buildings 46, 47 and 48.
		mCountry[14].SetCityData(18, "New Delhi", 870, 238, 3);
		mCountry[14].SetBuilding(18, 46, 1, "Red Fort", "The Red Fort was the residence of the Mughal emperor of#India for nearly 200 years, until 1857.##Constructed by Shah Jahan, was built as the fortified palace#of Shahjahanabad, capital of the#fifth Mughal Emperor Shah Jahan, in 1648.##It is located in the centre of Delhi.##Its English name, 'Red Fort', is a translation of the Hindustani#Lal Quila deriving from its red-sandstone walls.##It was designated a UNESCO World Heritage Site in 2007.",R.raw.ind_building_01);
		mCountry[14].SetBuilding(18, 47, 1, "Jama Masjid", "The Masjid-i Jahan-Numa commonly known#as the Jama Masjid of Delhi,#is the principal mosque of Old Delhi in India.##Commissioned by the Mughal Emperor Shah Jahan,#it is the best-known mosque in India.##Construction began in 1650 and was completed in 1656.##The mosque has a vast paved rectangular courtyard,#which is nearly 75m by 66m.##The courtyard of the mosque can hold up#to twenty-five thousand worshippers.",R.raw.ind_building_02);
		mCountry[14].SetBuilding(18, 48, 1, "Swaminarayan Akshardham", "Akshardham is a Hindu temple complex in Delhi, India.##The temple, was officially opened on 6 November 2005.##The main monument, at the center of the complex,#is 43m high, 96m wide, and 109m long.##Designed in accordance with ancient Vedic text known as#the Sthapatya Shastra, it features a blend of architectural#styles from across India.##The monument consists of 234 ornately carved pillars,#nine domes, and 20.000 murtis and statues.",R.raw.ind_building_03);
		
		// Brazil
		mCountry[15].SetCityNum(2);
		// Two cities, 19 and 24. Each gets three buildings.
		mCountry[15].SetCityData(19, "Brasilia", 369, 436, 3);
		// City ID 24 owns buildings 64, 65 and 137. Building 137 is one of the highest IDs, yet it
		// is stored long before 140 and 141.
		mCountry[15].SetCityData(24, "Rio de Janeiro", 382, 472, 3);
		// Buildings 49, 50 and 85 go to city 19, the first city of this country.
		mCountry[15].SetBuilding(19, 49, 1, "National Congress", "Since the 1960s, the National Congress#has been located in Brasília.##The Brazilian National Congress building was designed#by Oscar Niemeyer in the modern Brazilian style.##The building is located in the middle of the#Monumental Axis, main street of Brasília.##The semi-sphere on the left is the seat of the Senate, and#the semi-sphere on the right is the seat#of the Chamber of the Deputies.##It was designated a UNESCO World Heritage Site in 1987.",R.raw.bra_building_03);
		mCountry[15].SetBuilding(19, 50, 1, "Central Bank", "Construction work began on August 11, 1975,#and ended on May 20, 1981.##The design was conceived by#Mr. Helio Ferreira Pinto's architecture firm.##The doubloon of the Brazilian Empire was a#source inspiration for the architectural design.##The six floors below street level cover the entire area#of the lot, approximately 10.000 square meters.##The 21 floors above street level cover an#area of about 1.800 square meters.",R.raw.bra_building_04);
		mCountry[15].SetBuilding(19, 85, 1, "Cathedral of Brasília", "The Cathedral of Brasília is the Roman Catholic cathedral.##The cornerstone was laid on September 12, 1958,#and the structure was finished on April 21, 1960.##The cathedral is a hyperboloid structure constructed#from 16 concrete columns, weighing 90 tons each.##It was designed by Oscar Niemeyer,#and was completed and dedicated on May 31, 1970.##In the square access to the cathedral, are four 3-meter tall#bronze sculptures representing the four Evangelists.",R.raw.bra_building_06);
		// Buildings 64, 65 and 137 go to city 24.
		mCountry[15].SetBuilding(24, 64, 1, "Candelária Church", "A group of Spaniards sponsored the building#of a small chapel (around 1609).##In the second half of the 18th century, Portuguese military#engineer Francisco Joao Roscio rebuilt the chapel.##It was built and decorated during a long period,#from 1775 to the late 19th century.##The church combines a Baroque facade with#a Neoclassical and Neo-Renaissance interior.##The Candelária church is a Latin cross church#with a dome over the transept.",R.raw.bra_building_05);
		mCountry[15].SetBuilding(24, 65, 1, "Niterói Contemporary", "The Niterói Contemporary Art Museum is situated#in the city of Niterói, Rio de Janeiro, Brazil.##Designed by Oscar Niemeyer with#the assistance of structural engineer Bruno Contarini.##A wide access slope leads to a Hall of Expositions,#which has a capacity for sixty people.##Two doors lead to the viewing gallery, through which can be#seen the Guanabara Bay, Rio de Janeiro, and Sugarloaf Mountain.##The Museum was completed in 1996.",R.raw.bra_building_02);
		mCountry[15].SetBuilding(24, 137, 1, "Municipal Theatre", "Built in the beginning of the twentieth century,#it is considered to be one of the most beautiful#and important theatres in the country.##The building is designed in an eclectic style,#inspired by the Paris Opéra of Charles Garnier.##Today, the Theatro Municipal mostly shows#productions of ballet and classical music.##The interior of the theater is as luxurious as the facade.##The Theatre contains 2,361 seats.",R.raw.bra_building_07);
		
		// Spain
		mCountry[16].SetCityNum(1);
		// City ID 20 owns buildings 51 and 52.
		mCountry[16].SetCityData(20, "Madrid", 553, 185, 2);
		mCountry[16].SetBuilding(20, 51, 1, "Royal Palace", "The Royal Palace of Madrid is the official residence of#the Spanish Royal Family at the city of Madrid,#but is only used for state ceremonies.##The palace is located on Bailén Street,#in the Western part of downtown Madrid.##The palace is on the site of a 9th-century fortress, called mayrit.##Construction spanned the years 1738 to 1755.##The palace has 135,000 square metres of floorspace#and contains 3,418 rooms.",R.raw.spa_building_01);
		mCountry[16].SetBuilding(20, 52, 1, "Almudena Cathedral", "The construction of Almudena began in 1879.##The cathedral was not completed until 1993,#when it was consecrated by Pope John Paul II.##The Neo-Gothic interior is uniquely modern, with chapels#and statues of contemporary artists, in heretogeneous styles.##Francisco de Cubas, the Marquis of Cubas,#designed and directed the construction.##The Blessed Sacrament Chapel features mosaic#from known artist Fr. Marko Ivan Rupnik.",R.raw.spa_building_02);
		
		// Germany
		mCountry[17].SetCityNum(1);
		// City ID 21 owns buildings 53, 54 and 55. GetCity(21) leaves the cursor at index 17.
		mCountry[17].SetCityData(21, "Berlin", 616, 130, 3);
		mCountry[17].SetBuilding(21, 53, 1, "Berliner Fernsehturm", "The Fernsehturm is a television tower in central Berlin, Germany.##Its former design was done#by Hermann Henselmann, and Jörg Streitparth.##The tower was constructed between 1965 and 1969#by the administration of the German Democratic Republic.##With its height of 368m, it is the tallest structure in Germany.##Due to its location near Alexanderplatz,#the tower is occasionally called Alex Tower.",R.raw.ger_building_02);
		mCountry[17].SetBuilding(21, 54, 1, "Berliner Dom", "Berlin Cathedral is the short name for the Evangelical#Supreme Parish and Collegiate Church in Berlin, Germany.##Julius and Otto Raschdorff, father and son, built the present#church in exuberant forms of high Neo-Renaissance style.##The current building was finished in 1905.##At 114m long, 73m wide and 116m tall, it#was much larger than any of the previous buildings.##The Berlin Cathedral has never been a cathedral in the actual#sense of that term since it has never been the seat of a bishop.",R.raw.ger_building_01);
		mCountry[17].SetBuilding(21, 55, 1, "Park Inn Berlin Alexanderplatz", "The Park Inn by Radisson Berlin Alexanderplatz is the tallest#building and the eleventh tallest structure in Berlin.##The 37-floor high-rise is in the northeast of Alexanderplatz (125m).##The complex was built from 1967 to 1970.##It was designed by the team of Roland Korn,#Heinz Scharlipp and Hans Erich Bogatzky.##In 1993 it was renamed Forum Hotel Berlin, and#in 2003 Park Inn by Radisson Berlin Alexanderplatz.",R.raw.ger_building_03);
		
		// Morocco
		mCountry[18].SetCityNum(1);
		// City ID 22 owns buildings 57, 58 and 95.
		mCountry[18].SetCityData(22, "Rabat", 539, 213, 3);
		mCountry[18].SetBuilding(22, 57, 1, "Mausoleum of Mohammed V", "The Mausoleum of Mohammed V is a historical building located#on the opposite side of the Hassan Tower in Rabat, Morocco.##It contains the tombs of the Moroccan king and#his two sons, late King Hassan II and Prince Abdallah.##The building is considered a masterpiece#of modern Alaouite dynasty architecture.##Its construction was completed in 1971.##Hassan II was buried there following his death in 1999.",R.raw.mor_building_01);
		mCountry[18].SetBuilding(22, 58, 1, "Hassan Tower", "Hassan Tower is the minaret of an#incomplete mosque in Rabat, Morocco.##Begun in 1195, the tower was intended to be the largest minaret#in the world along with the mosque.##In 1199, Sultan Yacoub al-Mansour died#and construction on the mosque stopped.##The tower made of red sandstone (44 m height)##The minaret's ramps would have allowed the muezzin to ride a#horse to the top of the tower to issue the call to prayer",R.raw.mor_building_02);
		// Building 95 joins the two earlier ones under city 22. Building IDs here do not grow with
		// the order of the blocks.
		mCountry[18].SetBuilding(22, 95, 1, "Dar-al-Makhzen", "Dar-al-Makhzen is the primary and#official residence of the king of Morocco.##The current building was built in 1864,#to replace the older palace, by Muhammad IV.##The palace sits at the end of the mechouar,#a large parade ground also containing a small mosque.##The palace complex also contains the College Royal,#a school for senior members of the royal family.##There are extensive gardens and grounds surrounding the#palace, which were designed with French formality.",R.raw.mor_building_03);
		
		// Argentina
		mCountry[19].SetCityNum(1);
		// City ID 23 owns buildings 61, 62 and 63.
		mCountry[19].SetCityData(23, "Buenos Aires", 337, 524, 3);
		mCountry[19].SetBuilding(23, 61, 1, "La Casa Rosada", "La Casa Rosada is the executive mansion#and office of the President of Argentina.##The building also houses a museum, which contains#objects relating to former presidents of Argentina.##It has been declared a#National Historic Monument of Argentina.##The resulting State House, still known as#the 'Pink House', was completed in 1898.##The style of the Buildings is Italianate–Eclectic.",R.raw.arg_building_01);
		mCountry[19].SetBuilding(23, 62, 1, "Argentine National Congress", "The Palace of the Argentine National Congress is a#monumental building, seat of the Argentine National Congress.##Constructed between 1898 and 1906,#the palace is a National Historic Landmark.##Designed by the Italian architect Vittorio Meano and#completed by Argentine architect Julio Dormal.##The building was officially accepted by Congress on 12 May 1906.##The palace is in Neoclassical style, largely made#of white marble with elaborately furnished interiors.",R.raw.arg_building_02);
		mCountry[19].SetBuilding(23, 63, 1, "The Kavanagh Building", "The Kavanagh Building is an Art Deco skyscraper in Buenos Aires.##It was designed in 1934 by local architects Gregorio Sánchez,#Ernesto Lagos and Luis María de la Torre.##Its construction took only 14 months and#was commissioned in 1934 by Corina Kavanagh.##Corina Kavanagh lived for many years on the 14th floor in the#largest apartment, the only one that occupies an entire floor.##It was declared a National Historic Monument#by the Argentine government in 1999.",R.raw.arg_building_03);
		
		// Cuba
		mCountry[20].SetCityNum(1);
		// City ID 26 owns four buildings, 70 to 73. GetCityBuildingNum(26) reports whatever count
		// CCityObj keeps for them.
		mCountry[20].SetCityData(26, "Havana", 228, 262, 4);
		mCountry[20].SetBuilding(26, 70, 1, "FOCSA Building", "At completion in 1956 it was considered a national#sensation due to its modern technology.##The project was managed by engineer Luis Sáenz Duplace#and the architect was Ernesto Gómez Sampera.##The building consists of 39 floors,#9 of which were dedicated to commercial purposes#and the other 30 floors for residential use.##The FOCSA Building is, at 121m high, the tallest building in Cuba.##It is considered one of the seven wonders of#Cuban civil engineering (1997).",R.raw.cub_building_02);
		mCountry[20].SetBuilding(26, 71, 1, "Great Theatre of Havana", "The theatre has been home of the Cuban National Ballet#and the International Ballet Festival of Havana.##It was officially opened in 1838, although#its first presentation occurred on November 1837.##The current building financed by donations#of Galician emigrants (1908).##The principal venue is the García Lorca Auditorium,#with seats for 1,500.##It facilities include theatres, a concert hall, conference rooms,#and a video screening room, as well as an art gallery.",R.raw.cub_building_03);
		mCountry[20].SetBuilding(26, 72, 1, "Havana Cathedral", "The Cathedral is one of eleven Roman Catholic cathedrals#on the island of Cuba.##The church was built in a Baroque style#with several Tuscan elements.##The building itself is mainly made up of coral#which was cut from the copious amounts of coral rock.##The construction of the cathedral was started by the Jesuit#order in 1748 on the site of an earlier church and#finished many years later in 1777.##The cathedral is dedicated to Saint Christopher.",R.raw.cub_building_01);
		mCountry[20].SetBuilding(26, 73, 1, "National Capitol Building", "National Capitol Building was the seat#of government in Cuba until 1959, and#is now home to the Cuban Academy of Sciences.##Its design and name recall#the United States Capitol in Washington, D.C.##At almost 92 m high, the dome was the highest point#in the city of Havana until the 1950s.##Around the building are gardens laid#out by French landscape architect.##Completed in May 20, 1929.",R.raw.cub_building_04);
		
		// Turkey
		mCountry[21].SetCityNum(1);
		// City ID 28 owns buildings 77, 78 and 106.
		mCountry[21].SetCityData(28, "Istanbul", 677, 181, 3);
		mCountry[21].SetBuilding(28, 77, 1, "Sultan Ahmed Mosque", "The mosque is popularly known as the Blue Mosque#for the blue tiles adorning the walls of its interior.##It was built from 1609 to 1616, during the rule of Ahmed I.##The Sultan Ahmed Mosque has one main dome,#six minarets, and eight secondary domes.##At its lower levels and at every pier, the interior#of the mosque is lined with more than 20,000 handmade#Iznik style ceramic tiles.##Length: 73m, width: 65m and can hold over 10,000 people.",R.raw.tur_building_01);
		mCountry[21].SetBuilding(28, 78, 1, "Hagia Sophia", "Hagia Sophia is a former Greek Orthodox patriarchal basilica,#later an imperial mosque, and now a museum in Istanbul.##Hagia Sophia is one of the greatest surviving#examples of Byzantine architecture.##From the date of its construction in 537 until 1453,#it served as an Eastern Orthodox cathedral.##The church was dedicated to the Wisdom of God, the Logos,#the second person of the Holy Trinity.##Haghia Sophia is currently (2014)#the second-most visited museum in Turkey.",R.raw.tur_building_02);
		mCountry[21].SetBuilding(28, 106, 1, "Dolmabahce Palace", "Dolmabahce Palace was ordered by the Empire's 31st Sultan,#Abdülmecid I, and built between the years 1843 and 1856.##Dolmabahce Palace was home to six Sultans from 1856.##Palace has an area of 45,000 m2, and contains#285 rooms, 46 halls, 6 baths and 68 toilets.##The design contains eclectic elements from#the Baroque, Rococo and Neoclassical styles.##Dolmabahce is the largest palace in Turkey.",R.raw.tur_building_03);
		
		// Poland
		mCountry[22].SetCityNum(1);
		// City ID 29 owns buildings 79, 80 and 94.
		mCountry[22].SetCityData(29, "Warsawa", 641, 131, 3);
		mCountry[22].SetBuilding(29, 79, 1, "Wilanów Palace", "Wilanów Palace was built for king John III Sobieski#in the last quarter of the 17th century.##During the first stage of construction,#between 1677 and 1680 it was a typical Polish manor house.##In the year 1805 the owner Stanislaw Kostka Potocki#made a museum in a part of the palace,#one of the first public museums in Poland.##The palace and park in Wilanów hosts cultural events and concerts.##The palace, together with other elements of Warsaw Old Town,#is one of Poland's official national Historic Monuments.",R.raw.pol_building_01);
		mCountry[22].SetBuilding(29, 80, 1, "Royal Castle", "The Royal Castle in Warsaw is a castle residency#and was the official residence of the Polish monarchs.##The Constitution of 3 May 1791 was drafted#here by the Four-Year Sejm.##In 1980, the Royal Castle, together with the Old Town#was registered as a UNESCO World Heritage Site.##The clock tower of 60 m in height designed in the 16th century,#has always been a symbol of the Polish capital.##In 1984 the reconstructed interiors were opened to the public.",R.raw.pol_building_02);
		mCountry[22].SetBuilding(29, 94, 1, "St. Florian's Cathedral", "St. Florian's Cathedral, more formally known as the#Cathedral of St. Michael the Archangel and St. Florian the Martyr.##The Cathedral is a Catholic church and historic#landmark in eastern Warsaw.##St Florian’s was built with two commanding#75-meter towers between 1897-1904.##St. Florian is patron saint of professions associated with fire,#such as firefighters, steelworkers, potters and bakers.##St Florian's is built in a Gothic Revival style#distinguished by two twenty-story towers.",R.raw.pol_building_03);
		
		// Australia
		mCountry[23].SetCityNum(1);
		// City ID 32 owns buildings 89, 90 and 91. ID 31 went to a city in the USA block.
		mCountry[23].SetCityData(32, "Sydney", 1159, 524, 3);
		mCountry[23].SetBuilding(32, 89, 1, "Opera House", "The facility features a modern expressionist design,#with a series of large precast concrete 'shells'.##The building covers 1.8 hectares of land#and is 183m long and 120m wide at its widest point.##Designed by Danish architect Jorn Utzon,#the facility formally opened on 20 October 1973.##The Concert Hall is in the western group of shells,#the Joan Sutherland Theatre in the eastern group.##The Sydney Opera House became#a UNESCO World Heritage Site on 28 June 2007.",R.raw.aus_building_01);
		mCountry[23].SetBuilding(32, 90, 1, "St Mary's Cathedral", "The foundation stone for the first St Mary’s#was laid on 29 October 1821 by Governor Macquarie.##The architecture is typical of the#Gothic Revival of the 19th century.##The Metropolitan Cathedral of Saint Mary is the cathedral#church of the Roman Catholic Archdiocese of Sydney.##The cathedral is dedicated to 'Mary, Help of Christians',#Patroness of Australia.##There have been three separate rings of bells at the cathedral,#all cast by the Whitechapel Bell Foundry of London.",R.raw.aus_building_02);
		mCountry[23].SetBuilding(32, 91, 1, "Sydney AMP Tower", "Sydney Tower is Sydney's tallest structure.##The tower stands 309 m above#the Sydney central business district.##Construction of the office building commenced in 1970,#and tower construction began in 1975.##Four sections of the tower are open to public,#three being occupied by Sydney Tower Dining.##The observation deck, currently called the Sydney Tower Eye,#is located on level four of Sydney Tower.",R.raw.aus_building_03);
		
		// Mongolia
		mCountry[24].SetCityNum(1);
		// City ID 33 owns buildings 92 and 93.
		mCountry[24].SetCityData(33, "Ulaanbaatar", 959, 152, 2);
		mCountry[24].SetBuilding(33, 92, 1, "Winter Palace of the Bogd Khan", "The Winter Palace of the Bogd Khan is located#in southern Ulan Bator, on the road to Zaisan.##Today it is a museum of Mongolia's royal history.##The Winter Palace was one of the four royal residences#of the Bogd Khan (1869–1924), a ruler of Mongolia.##The complex includes six temples.##On display are many of the Bogd Khan's possessions,#such as his throne and bed, his collection of art#and stuffed animals.",R.raw.mon_building_01);
		mCountry[24].SetBuilding(33, 93, 1, "Government Palace", "It houses various state organs such as#the legislative State Great Khural.##The Government Palace is completed in 1954.##It is sometimes referred to by Ulaanbaatar residents#as the 'Saaral Ordon', or 'Gray Palace'.##A statue of Genghis Khan seated on a throne upon#the building's central axis and guarded with two of his#generals Muqali and Bo'orchu.##The palace's facade boasts lavish marble and brass decorations.",R.raw.mon_building_02);
		
		// Taiwan
		mCountry[25].SetCityNum(1);
		// City ID 34 owns buildings 96, 97 and 98.
		mCountry[25].SetCityData(34, "Taipei", 1057, 254, 3);
		mCountry[25].SetBuilding(34, 96, 1, "Taipei 101", "Taipei 101, formerly known as the Taipei World Financial Center,#is a landmark supertall skyscraper.##The construction started in 1999 and finished in 2004.##Taipei 101 comprises 101 floors above ground#and 5 floors underground.##Taipei 101 was the first building in the world#to break the half-kilometer mark in height (508 m).##In July 2011, the building was awarded the Leadership in Energy#and Environmental Design (LEED) Platinum certification.",R.raw.tai_building_01);
		mCountry[25].SetBuilding(34, 97, 1, "Presidential Office Building", "The Presidential Office Building houses#the Office of the President of the Republic of China.##Construction began in June 1912 and was completed in March 1919.##The building has ten entrances but only the front entrance#and west gate are used for official functions.##The two-part main building, six stories high,#mainly houses government offices and maintenance services.##The 60-meter tower at the center of the building was#the tallest structure in the Taipei Basin during Japanese rule.",R.raw.tai_building_03);
		mCountry[25].SetBuilding(34, 98, 1, "National Palace Museum", "Has a permanent collection of more than 696,000 pieces#of ancient Chinese imperial artifacts and artworks.##The collection encompasses over 10,000 years of Chinese history.##Was originally established as the Palace Museum#in Beijing's Forbidden City on 10 October 1925.##The National Palace Museum's main building in Taipei#was constructed from March 1964 to August 1965.##Permanent exhibitions of painting and calligraphy#are rotated once every three months.",R.raw.tai_building_04);
		
		// Colombia
		mCountry[26].SetCityNum(1);
		// City ID 35 owns buildings 99, 100 and 101.
		mCountry[26].SetCityData(35, "Bogotá", 256, 348, 3);
		mCountry[26].SetBuilding(35, 99, 1, "Archbishopric Cathedral of Bogotá", "The Archbishopric Cathedral of Bogotá#is a Roman Catholic cathedral.##Located at the eastern side of Bolívar Square#in Bogotá, D.C., Colombia.##The Cathedral was built between 1807 and 1823.##The cathedral is the biggest in Colombia#and one of the biggest ones in South America.##The cathedral holds the remains#of Gonzalo Jiménez de Quesada, founder of Bogotá.",R.raw.col_building_01);
		mCountry[26].SetBuilding(35, 100, 1, "Torre Colpatria", "It is the tallest building in the country#and the fourth in South America.##It was constructed from 1978 until 1979,#and has a total height of 196 metres.##Since 1998 the Colpatria Tower is illuminated every night#with thirty-six color changing Xenon lights.##The base of the tower is a square, constructed at the juncture#of two of the most important avenues in Bogota.##The tower sports an observation deck on the 49th floor,#open to visitors on weekends and holidays.",R.raw.col_building_03);
		mCountry[26].SetBuilding(35, 101, 1, "Colombian National Museum", "The National Museum of Colombia is housing#collections on its history, art, culture.##Is the biggest and oldest museum in Colombia.##The National Museum is the oldest in the country#and one of the oldest in the continent, built in 1823.##The museum houses a collection of over 20,000 pieces#including works of art and objects.##Permanent exhibitions present archeology and ethnography#samples from Colombian artefacts dating 10,000 years BC.",R.raw.col_building_04);
		
		// Algeria
		mCountry[27].SetCityNum(1);
		// City ID 36 owns buildings 102 and 103.
		mCountry[27].SetCityData(36, "Algiers", 577, 202, 2);
		mCountry[27].SetBuilding(36, 102, 1, "Notre Dame D'Afrique", "Notre Dame d'Afrique (Our Lady of Africa)#is a Catholic basilica in Algiers, Algeria.##The basilica was inaugurated in 1872,#after fourteen years of construction.##Notre Dame d'Afrique is located on the north side of Algiers,#on a 124m cliff overlooking the Bay of Algiers.##It was founded by Charles Lavigerie.##Its architect, Jean Eugene Fromageau#employed a Neo-Byzantine style.",R.raw.alg_building_01);
		mCountry[27].SetBuilding(36, 103, 1, "Ketchaoua Mosque", "It is located at the foot of the Casbah, which was built#during the Ottoman rule in the 17th century.##The mosque is noted for its unique fusion#of Moorish and Byzantine architecture.##The mosque, built during the rule of the Ottoman Empire,#was once at the centre of the city (1612).##In 1845, it was converted during French rule,#to the Cathedral of St Philippe until 1962.##The mosque has two octagonal minarets flanking the entrance.",R.raw.alg_building_02);
		
		// Kingdom of Saudi Arabia
		mCountry[28].SetCityNum(1);
		// City ID 37 owns buildings 107 and 108.
		mCountry[28].SetCityData(37, "Riyadh", 753, 257, 2);
		mCountry[28].SetBuilding(37, 107, 1, "The Kingdom Tower", "Kingdom Centre, is a 65-storey, 302.3 m skyscraper in Riyadh.##It is the third tallest skyscraper in the country.##There is a 56 m skybridge atop the skyscraper.##The lower two thirds were constructed with a reinforced#concrete frame while the top third has a tubular steel frame.##The building is situated on 100,000 square metres site#with carparking for 3,000 vehicles.",R.raw.sau_building_04);
		mCountry[28].SetBuilding(37, 108, 1, "Al Faisaliyah Center", "The Al Faisaliyah Centre is a commercial skyscraper#located in the business district of Riyadh.##It is also called Star Dome.##The construction of Al Faisaliyah Centre#was completed on 14 May 2000.##It is about 267 meters high and consists of 44 floors.##The four corner beams of the Al Faisaliah Complex#join at the top above a golden ball.#Inside the golden ball is a luxurious restaurant.",R.raw.sau_building_03);
		
		// Kazakhstan
		mCountry[29].SetCityNum(1);
		// City ID 38 owns buildings 110 and 111.
		mCountry[29].SetCityData(38, "Astana", 828, 139, 2);
		mCountry[29].SetBuilding(38, 110, 1, "Central concert hall", "It was designed by Italian architect Manfredi Nicoletti and was#inaugurated by the President of Kazakhstan. (2009.dec.)##The building’s shape evokes the dynamism of a flower's petals#as a metaphor for the dynamism of music itself.##The building's external structure comprises a series of#curved inclined walls made of concrete with a#blue back painted glass panels cladding.##The building features a thirty-meter-high foyer#which extends over 3.000 square meters.##The main Concert hall contains 3.500 seats.",R.raw.kaz_building_01);
		mCountry[29].SetBuilding(38, 111, 1, "Bayterek", "Bayterek is a monument and observation tower in Astana.##The monument is meant to embody a folktale about#a mythical tree of life and a magic bird of happiness.##The 105m tall structure rises from a#wide flat base within a raised plaza.##It consists of a narrow cylindrical shaft#supporting a gold-mirrored 22m-diameter sphere.##The observation deck is 97m above ground level, corresponding#to 1997, the year that Astana became the nation's capital.",R.raw.kaz_building_02);
		
		// Sweden
		mCountry[30].SetCityNum(1);
		// City ID 39 owns buildings 113, 114 and 115.
		mCountry[30].SetCityData(39, "Stockholm", 631, 102, 3);
		mCountry[30].SetBuilding(39, 113, 1, "Riksdagshuset", "It is located on nearly half of Helgeandsholmen (island),#in the Gamla stan (old town) district of central Stockholm.##The building complex was designed by Aron Johansson.##Built in the Neoclassical style, with a centered#Baroque Revival style facade section.##Parliament House was constructed between 1897 and 1905.##The two buildings (Riksdag and Sveriges Riksbank) of the#complex were originally constructed of a semicircular shape.",R.raw.swe_building_01);
		mCountry[30].SetBuilding(39, 114, 1, "Stockholm Palace", "The first building on this site was#a fortress with a core tower built in the 13th century.##The fortress grew to a palace,#named Tre Kronor ('Three Crowns').##The Stockholm Palace is the official residence#and major royal palace of the Swedish monarch.##The palace is used for representative purposes by the King#whilst performing his duties as the head of state.##The palace consists of 1,430 rooms of which 660 have windows.",R.raw.swe_building_02);
		mCountry[30].SetBuilding(39, 115, 1, "Nordic Museum", "The Nordic Museum is a museum located#on Djurgarden, an island in central Stockholm.##The museum was founded in the late 19th century#by Artur Hazelius.##The Museum was originally (1873) called the Scandinavian#ethnographic collection, from 1880 the Nordic Museum.##The present building, the design#of Isak Gustaf Clason, was completed in 1907.##The museum has over 1.5 million objects#in its collections, including buildings.",R.raw.swe_building_03);
		
		// Norway
		mCountry[31].SetCityNum(1);
		// City ID 40 owns buildings 116, 117 and 118.
		mCountry[31].SetCityData(40, "Oslo", 606, 99, 3);
		mCountry[31].SetBuilding(40, 116, 1, "Oslo Opera House", "The Oslo Opera House is the home of#The Norwegian National Opera and Ballet,#and the national opera theatre in Norway.##Construction started in 2003 and completed in 2007.##The structure contains 1,100 rooms#in a total area of 38,500 square meters.##The main auditorium seats 1,364 and#two other performance spaces can seat 200 and 400.##The main stage is 16 m wide and 40 m deep.",R.raw.nor_building_01);
		mCountry[31].SetBuilding(40, 117, 1, "Akershus Fortress", "Akershus Fortress is a medieval castle#that was built to protect Oslo.##It has also been used as a prison.##The construction of the castle started#around the late 1290s, by King Haakon V.##The fortress has successfully survived all sieges,#primarily by Swedish forces.##Akershus fortress is still a military area, but is open#to the public. (Norwegian Armed Forces Museum)",R.raw.nor_building_02);
		mCountry[31].SetBuilding(40, 118, 1, "Storting building", "The Storting building is the seat of the Storting,#the parliament of Norway.##Construction started on 3 August 1860,#and the cornerstone was laid on 10 October 1861.##The building is built in yellow brick#with details and basement in light gray granite.##It is a combination of several styles,#including inspirations from France and Italy.##The parliament moved in on 5 March 1866.",R.raw.nor_building_03);
		
		// South Africa
		mCountry[32].SetCityNum(1);
		// City ID 42 owns buildings 123 and 124. ID 41 was given to the third city in the China
		// block.
		mCountry[32].SetCityData(42, "Johannesburg", 676, 486, 2);
		mCountry[32].SetBuilding(42, 123, 1, "Hillbrow Tower", "Construction of the tower began in June 1968#and was completed three years later, in April 1971.##At 269 m, it has been the tallest structure#and tower in Africa for 40 years.##The Hillbrow Tower has been closed to visitors since 1981,#primarily due to security reasons.##The Hillbrow Tower is one of two iconic towers that are#often used to identify the Johannesburg skyline.##The height of the Hillbrow Tower is virtually#the same as the length of the Titanic (269m).",R.raw.soa_building_01);
		mCountry[32].SetBuilding(42, 124, 1, "Carlton Centre", "The Carlton Centre is a skyscraper and shopping centre#located in downtown Johannesburg.##At 223 metres, it has been the tallest#office building in Africa since 1973.##The Carlton Centre has 50 floors.##The building officially opened in 1973.##The Carlton Centre was designed by the American#architectural firm Skidmore, Owings and Merrill.",R.raw.soa_building_02);
		
		// Indonesia
		mCountry[33].SetCityNum(1);
		// City ID 43 owns buildings 125 and 126.
		mCountry[33].SetCityData(43, "Jakarta", 1008, 396, 2);
		mCountry[33].SetBuilding(43, 125, 1, "Jakarta Cathedral", "Jakarta Cathedral is a Roman Catholic Cathedral in Jakarta.##This cathedral was consecrated in 1901#and built in the neo-gothic style.##At the center of the main portal stands#a statue of Our Lady Mary.##There are three main spires in Jakarta Cathedral:#the two tallest ones measured 60 metres tall.##On its own elevated platform in the south transept#sits an attractive organ, built in 1988.",R.raw.idz_building_01);
		mCountry[33].SetBuilding(43, 126, 1, "Istiqlal Mosque", "Istiqlal Mosque (Independence Mosque) in Jakarta,#Indonesia is the largest mosque in Southeast Asia.##The mosque has seven entrances, and all seven gates are named#after Al-Asmaul-Husna, the names of God in Islam.##The foundation stone was laid by Sukarno on 24 August 1961;#the construction took 17 years.##The mosque was opened to the public 22 February 1978.##As of 2013 it is the largest mosque in the region of#Southeast Asia, with a capacity of over 120,000.",R.raw.idz_building_02);
		
		// Bangladesh
		mCountry[34].SetCityNum(1);
		// City ID 45 owns buildings 131 and 132. ID 44 is the last USA city.
		mCountry[34].SetCityData(45, "Dhaka", 934, 260, 2);
		mCountry[34].SetBuilding(45, 131, 1, "Curzon Hall", "The Curzon Hall is a British Raj-era building and home#of the Faculty of Science at the University of Dhaka.##The building was originally intended to be#a town hall and is named after Lord Curzon.##Lord Curzon laid its foundation stone in 1904.##Upon the establishment of Dacca University in 1921,#it became the base of the university's science faculty.##The Botanical Garden of the university is#located on the premises of Curzon Hall.",R.raw.ban_building_01);
		mCountry[34].SetBuilding(45, 132, 1, "Ahsan Manzil", "Ahsan Manzil was the official residential#palace and seat of the Dhaka Nawab Family.##The construction of this palace was#started in 1859 and was completed in 1872.##It was constructed in the Indo-Saracenic Revival architecture.##The peak of this dome is 27.13 m above the ground.##It has been designated as a national museum.",R.raw.ban_building_02);
		
		// Iceland
		mCountry[35].SetCityNum(1);
		// City ID 46 owns buildings 133 and 134.
		mCountry[35].SetCityData(46, "Reykjavik", 508, 84, 2);
		mCountry[35].SetBuilding(46, 133, 1, "Landakotskirkja", "Landakotskirkja, formally named#'The Basilica of Christ the King',#is the cathedral of the Catholic Church in Iceland.##The church is located in the western part of Reykjavík.##Landakotskirkja was consecrated on 23 July 1929.##It was the largest church in Iceland at the time.##The only Catholic school in Iceland was located#nearby on the same land.",R.raw.izl_building_02);
		mCountry[35].SetBuilding(46, 134, 1, "Hallgrimskirkja", "Hallgrímskirkja is a Lutheran parish church in Reykjavík.##At 73 metres, it is the largest church in Iceland.##The church is named after the Icelandic poet#and clergyman Hallgrímur Pétursson (1614 to 1674),#author of the Passion Hymns.##Construction work began in 1945 and ended in 1986.##The church houses a large pipe organ#by the German organ builder Johannes Klais of Bonn.",R.raw.izl_building_01);
		
		// Peru
		mCountry[36].SetCityNum(1);
		// City ID 47 owns buildings 135 and 136.
		mCountry[36].SetCityData(47, "Lima", 248, 423, 2);
		mCountry[36].SetBuilding(47, 135, 1, "Cathedral of Lima", "The Basilica Cathedral of Lima is a Roman Catholic cathedral.##Construction began in 1535, and the building#has undergone many reconstructions and transformation since.##It is dedicated to St John, Apostle and Evangelist.##The main or central gateway is called#the Portada del Perdón or the 'door of forgiveness'.##There are 14 side chapels.",R.raw.per_building_01);
		mCountry[36].SetBuilding(47, 136, 1, "Monastery of San Francisco", "The church and convent are part#of the Historic Centre of Lima, which was added#to the UNESCO World Heritage List in 1991.##Aside from a church and monastery#it also contains a library and catacombs.##In this church, Jude the Apostle is venerated.##The church and monastery were consecrated#in 1673 and completed in 1774.##The church is noted for its architecture,#a high example of Spanish Baroque.",R.raw.per_building_02);
		
		// Venezuela
		mCountry[37].SetCityNum(1);
		// City ID 48 owns buildings 138 and 139.
		mCountry[37].SetCityData(48, "Caracas", 287, 321, 2);
		mCountry[37].SetBuilding(48, 138, 1, "Parque Cristal", "The Parque Cristal is an office and recreation building.##The building is 103 meters high and has 18 floors.##Designed by Jimmy Alcock, who won#the Metropolitan Architecture Prize for his design.##Completed in 1977, it has a cube-shaped structure#formed by steel, concrete and glass facade.##It won the Metropolitan Arquitechture Prize in 1987.",R.raw.ven_building_01);
		mCountry[37].SetBuilding(48, 139, 1, "Palace of the Academies", "Palace of the Academies is a Neo-Gothic building.##In the 19th century it served#as a barracks, a hospital and a college.##In 1876 the Universidad de Caracas was moved to the building.##After the university relocated to a new campus in 1952,#the building became home to the National Academies.##The Palacio de las Academias (Palace of the Academies)#now houses six National Academies.",R.raw.ven_building_02);
		
		// Bulgaria
		mCountry[38].SetCityNum(1);
		// City ID 49 is the highest city ID and equals miCityNum. It sits in the last slot, index
		// 38, so GetCity(49) scans every other country first.
		mCountry[38].SetCityData(49, "Sofia", 656, 173, 2);
		mCountry[38].SetBuilding(49, 140, 1, "Alexander Nevsky Cathedral", "The St. Alexander Nevsky Cathedral is#a Bulgarian Orthodox cathedral in Sofia.##Built in Neo-Byzantine style, is one#of the largest Eastern Orthodox cathedrals in the world.##In Sofia occupies an area of 3,170 square metres#and can hold 10,000 people inside.##The cathedral's gold-plated dome is 45 m high,#with the bell tower reaching 53 metres.##It is the second-largest cathedral#located on the Balkan Peninsula.",R.raw.bul_building_01);
		// Building 141 is the highest building ID and equals miBuildingNum. FindCity(141) is a
		// worst case: it walks all 39 countries before matching.
		mCountry[38].SetBuilding(49, 141, 1, "Ivan Vazov National Theatre", "The Ivan Vazov National Theatre is the oldest#and most authoritative theatre in the country.##Founded in 1904 by the artists from the Salza i Smyah company.##The theatre's Neoclassical building, designed#by famous Viennese theatre architects Hermann Helmer#and Ferdinand Fellner.##A theatrical school was established#as part of the National Theatre in 1925.##The Ivan Vazov National Theatre has#a well-equipped main stage with 750 seats.",R.raw.bul_building_02);
	}
	
	/**
	 * Resets the shared cursor to 0 and returns the first country. GetCity, GetCountry and
	 * FindCity all start by calling this, so any of them resets a caller's own country walk. Only
	 * FindCity puts the walk back.
	 */
	public CCountryObj GetFirstCountry(){
		miLoopCountryIdx = 0;
		return mCountry[miLoopCountryIdx]; 
	}
	
	/**
	 * Advances first, then checks the bound. From index 37 it moves to 38 and returns the last
	 * country. From 38 it moves to 39 and returns null, leaving the cursor at 39. Further calls
	 * keep incrementing and keep returning null.
	 */
	public CCountryObj GetNextCountry(){
		miLoopCountryIdx++;
		return (miLoopCountryIdx<miCountryNum ? mCountry[miLoopCountryIdx] : null);
	}
	
	/**
	 * Returns false once the cursor has reached 39. The loops here test it right after
	 * GetNextCountry, so the body has already run for index 38 before the test fails.
	 */
	public boolean IsNextCountry(){
		return (miLoopCountryIdx<miCountryNum);
	}
	
	/**
	 * Returns the literal 49 set in the constructor, not a count read from the countries.
	 */
	public int GetCityNum(){
		return miCityNum;
	}
	
	/**
	 * Works on the country under the shared cursor, so the caller must position it first, for
	 * example with GetFirstCountry or GetNextCountry. After a scan that found nothing the cursor
	 * is 39, and indexing mCountry[39] throws ArrayIndexOutOfBoundsException.
	 */
	public void SetCityRect(Rect rRect){
		mCountry[miLoopCountryIdx].SetCityRect(rRect);
	}
	
	/**
	 * Depends on the cursor in the same way as SetCityRect. X and Y are passed unchanged to
	 * CCountryObj.Contain for the current country.
	 */
	public boolean Contain(int X,int Y){
		return mCountry[miLoopCountryIdx].Contain(X, Y);
	}
	
	/**
	 * A linear scan that compares each city's GetID() with iCID and returns the first match, or
	 * null after all 39 countries. On a hit the cursor stays on the owning country; for example,
	 * GetCity(30) leaves it at 4. On a miss the cursor ends at 39.
	 */
	public CCityObj GetCity(int iCID){
		CCountryObj pCountry;
		CCityObj pCity;
		pCountry = GetFirstCountry();
		// A do-while body runs at least once before any test. That works here because the
		// constructor fills every slot and gives each country at least one city.
		do {
			pCity = pCountry.GetFirstCity();
			// Checking every city requires CCountryObj's GetNextCity and IsNextCity to follow the
			// same advance-then-test pattern as the country cursor, so the last city is compared
			// before IsNextCity turns false.
			do {
				if(pCity.GetID()==iCID) return pCity;
				pCity = pCountry.GetNextCity();
			} while (pCountry.IsNextCity());
			// Must run before IsNextCountry, because that test reads the cursor this call has just
			// advanced.
			pCountry = GetNextCountry();
		} while (IsNextCountry());
		// Reached only after the country at index 38 has been scanned without a match.
		return null;
	}
	
	/**
	 * Uses the same scan as GetCity but returns the owning country. For example, GetCountry(44)
	 * returns the country at index 3, which also holds cities 4, 6, 13, 27 and 31. The cursor is
	 * left on that country.
	 */
	public CCountryObj GetCountry(int iCID){
		CCountryObj pCountry;
		CCityObj pCity;
		pCountry = GetFirstCountry();
		do {
			pCity = pCountry.GetFirstCity();
			do {
				if(pCity.GetID()==iCID) return pCountry;
				pCity = pCountry.GetNextCity();
			} while (pCountry.IsNextCity());
			pCountry = GetNextCountry();
		} while (IsNextCountry());
		// On a miss, pCountry holds the null that GetNextCountry returned when it stepped to 39,
		// so an unknown city ID yields null, as in GetCity.
		return pCountry;
	}
	
	/**
	 * Resolves the city through GetCity, which moves the shared cursor, then lets CCityObj pick a
	 * building. iCID must be a city ID from 1 to 49; for any other value GetCity returns null and
	 * the next line throws NullPointerException.
	 */
	public int GetRandomBuilding(int iCID){
		CCityObj pCity;
		pCity = GetCity(iCID);
		return pCity.GetRandomBuilding();
	}
	
	/**
	 * Follows the same path and has the same requirement on iCID. The number comes from the
	 * CCityObj count, not from miBuildingNum.
	 */
	public int GetCityBuildingNum(int iCID){
		CCityObj pCity;
		pCity = GetCity(iCID);
		return pCity.GetBuildingNum();
	}
	
	/**
	 * iCID selects the city and iBID is passed straight through. Building IDs are global, from 1
	 * to 141, so GetBuildingImg(2, 7) asks city 2 for building 7. An unknown iCID throws
	 * NullPointerException, as in GetRandomBuilding.
	 */
	public int GetBuildingImg(int iCID, int iBID){
		CCityObj pCity;
		pCity = GetCity(iCID);
		return pCity.GetBuildingImg(iBID);
	}
	
	/**
	 * Returns the literal 141 from the constructor, the total across all cities, not the count for
	 * any one city.
	 */
	public int GetBuildingNum(){
		return miBuildingNum;
	}
	
	/**
	 * Returns 39, which is also the array length, so a walk covers indices 0 to GetCountryNum()-1.
	 */
	public int GetCountryNum(){
		return miCountryNum;
	}
	
	//############################### GET BUILDING DATA ################################

	// Searches all cities for the building; the loop positions of the caller are restored afterwards
	public CCityObj FindCity(int iBID){
		CCountryObj pCountry;
		CCityObj pCity;
		
		// Saving the cursor lets a caller run FindCity in the middle of its own
		// GetFirstCountry/GetNextCountry walk without losing its place, which GetCity and
		// GetCountry do not allow.
		int iPrevCountryIdx = miLoopCountryIdx; 
		int iPrevCityIdx;
		
		pCountry = GetFirstCountry();
		do {
			// Each country's city cursor is read before GetFirstCity moves it, then written back
			// on both the match path and the no-match path below.
			iPrevCityIdx = pCountry.GetLoopIDX();
			
			pCity = pCountry.GetFirstCity();
			do {
				// Worked case: FindCity(140) passes 38 countries with no match, restoring each
				// one's city cursor, then matches in city 49 at index 38.
				if(pCity.IsBuildingFound(iBID)==true){
					// Only the current country's city cursor needs restoring here. Every earlier
					// country was restored at the end of its own pass.
					pCountry.SetLoopIDX(iPrevCityIdx);
					miLoopCountryIdx = iPrevCountryIdx;
					return pCity;
				}
				pCity = pCountry.GetNextCity();
			} while (pCountry.IsNextCity());

			// Runs once for each country without a match, so after a full miss every city cursor
			// is back where it was.
			pCountry.SetLoopIDX(iPrevCityIdx);
			pCountry = GetNextCountry();
		} while (IsNextCountry());
		
		// Full miss: the cursor, now 39, goes back to the saved value, so SetCityRect and Contain
		// still point at the caller's country, and null is returned.
		miLoopCountryIdx = iPrevCountryIdx;
		return null;
	}
	
	/**
	 * Maps building ID to city with FindCity, then city to building with CCityObj.FindBuilding,
	 * leaving both kinds of cursor as the caller had them. For example, GetBuildObj(7) finds city
	 * 2 and asks it for building 7. An ID outside 1 to 141 makes FindCity return null, so the next
	 * line throws NullPointerException.
	 */
	public CBuildingsObj GetBuildObj(int iBID){
		CCityObj pCity;
		pCity = FindCity(iBID);
		return pCity.FindBuilding(iBID);
	}
	
}
